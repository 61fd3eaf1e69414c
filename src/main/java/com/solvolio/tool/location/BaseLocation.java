/*
 * Abstract base for ILocation implementations; it adds no members, so subclasses implement every
 * getter.
 */
package com.solvolio.tool.location;

public abstract class BaseLocation  implements ILocation{

}
