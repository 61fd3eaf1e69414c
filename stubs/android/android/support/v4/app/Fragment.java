// A stand-in for the support library's Fragment (android.support.v4.app.Fragment), not the real library:
// ARouter's route processor (arouter-compiler) compares every @Route target with this type, so it
// must exist at compile time. Nothing in the app uses it.
package android.support.v4.app;

public class Fragment {
}
