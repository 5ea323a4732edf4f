/*
 * Retrofit converter factory that overrides nothing, so it adds no converters of its own; create()
 * simply returns a new instance.
 */
package cn.pribetra.app.view.download.converter;

import retrofit2.Converter;

public class JsonConverterFactory extends Converter.Factory {

    public JsonConverterFactory() {

    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }


}
