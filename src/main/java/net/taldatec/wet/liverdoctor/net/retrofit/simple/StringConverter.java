/*
 * Turns a Retrofit response body into its full text, using one shared converter instance because
 * the converter keeps no state.
 */
package net.taldatec.wet.liverdoctor.net.retrofit.simple;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringConverter implements Converter<ResponseBody,String>{
    public static final StringConverter INSTANCE=new StringConverter();
    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
