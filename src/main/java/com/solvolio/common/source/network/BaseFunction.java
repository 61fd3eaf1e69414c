package com.solvolio.common.source.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.solvolio.common.source.network.callback.HttpRespondResultCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * Turns the raw reply into the callback's type (e.g. BaseNetEntity&lt;X&gt;). Only an envelope whose
 * code is SUCCESS gets through; anything else fails with a CodeException: the server's code and
 * message, 1001 for a reply that is not JSON or does not fit the type, 2001 for JSON without the
 * envelope.
 */
public class BaseFunction<T> implements Function<ResponseBody, T> {
    public static final int SUCCESS = 200;
    private static final Gson GSON = new Gson();

    private final HttpRespondResultCallBack<T> mCallBack;

    public BaseFunction(HttpRespondResultCallBack<T> callBack) {
        mCallBack = callBack;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(ResponseBody body) throws Exception {
        // Without a callback the reply parses into a plain BaseNetEntity.
        Type type = mCallBack == null ? BaseNetEntity.class : resultType(mCallBack.getClass());
        // A callback typed on ResponseBody gets the body unread and unchecked.
        if (type == ResponseBody.class) return (T) body;
        // string() reads the body to the end and closes it, so it can be read only once.
        String text = body.string();
        JsonObject json;
        try {
            JsonElement element = JsonParser.parseString(text);
            // A JSON array or primitive fails the same way as malformed text.
            if (!element.isJsonObject()) throw new JsonParseException("not an object");
            json = element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new CodeException(1001, "unparseable reply: " + e.getMessage());
        }
        if (!json.has("code")) {
            throw new CodeException(2001, "reply without envelope");
        }
        // A missing or JSON-null message becomes null.
        String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : null;
        int code;
        try {
            // Takes a number or numeric string; text such as "ok", an object or null throws.
            code = json.get("code").getAsInt();
        } catch (RuntimeException e) {
            throw new CodeException(1001, "unparseable code: " + json.get("code"));
        }
        if (code != SUCCESS) {
            throw new CodeException(code, message);
        }
        try {
            // The whole envelope, code included, is parsed into the type.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new CodeException(1001, "reply does not fit " + type + ": " + e.getMessage());
        }
    }

    /** The T the callback's class gives HttpRespondResultCallBack; BaseNetEntity when left open. */
    private static Type resultType(Class<?> cls) {
        // The first superclass in the chain with a concrete first type argument decides, whichever
        // generic class it is.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                // A type variable, as in class Foo<X> extends Bar<X>, is skipped and the walk goes
                // up.
                if (arg instanceof Class || arg instanceof ParameterizedType) return arg;
            }
        }
        return BaseNetEntity.class;
    }

    /** A failure with the code the callbacks see. */
    public static class CodeException extends RuntimeException {
        private final int mCode;

        public CodeException(int code, String message) {
            super(message);
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }
}
