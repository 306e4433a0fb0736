package cn.elbedor.simple;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * <p>
 * Converts a response body to a String.
 * </p>
 */
public class StringConverter implements Converter<ResponseBody, String> {
    /**
     * Singleton instance of this class({@code new StringConverter()})
     */
    public static final StringConverter INSTANCE = new StringConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        // Reads the whole body into memory; the body can be read only once.
        return value.string();
    }
}
