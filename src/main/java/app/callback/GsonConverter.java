/*
 * Turns a parsed JSON element into an instance of a class chosen at call time, reusing one Gson.
 */
package app.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class GsonConverter {

    private Gson gson = new Gson();

    public GsonConverter() {

    }

    public  Object fromJson(final JsonElement element, final Class classDef) {

        // Rebuilds the Gson if the field was set to null.
        if (gson == null) {
            gson = new Gson();
        }

        return gson.fromJson(element, classDef);

    }

}
