package app.token;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for a {@code HashMap<String, Boolean>}.
 */
public final class BooleanMapTypeToken extends TypeToken<HashMap<String, Boolean>> {}
