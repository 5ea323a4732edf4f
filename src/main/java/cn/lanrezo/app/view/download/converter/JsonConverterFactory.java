/*
 * Retrofit converter factory with no overridden methods; create() returns a new instance.
 */
package cn.lanrezo.app.view.download.converter;

import retrofit2.Converter;

public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }
}
