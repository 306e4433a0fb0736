/*
 * Contract for a request that collects upload parts: files and string values are each stored under
 * a key, and the two getters expose them as maps so a sender can build the multipart body.
 */
package net.taldatec.wet.liverdoctor.net;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {
	/**
	 * Add a file to upload under the given key.
	 *
	 * @param key param name.
	 * @param file file to upload.
	 */
	public void addFileUpload(String key, File file);

	/**
	 * Add a string param under the given key.
	 *
	 * @param key param name.
	 * @param value param value.
	 */
	 public void addStringUpload(String key, String value);



	/**
	 * Get file upload map.
	 *
	 */
	 public Map<String, File> getFileUploads() ;

	/**
	 * Get string param map.
	 *
	 */
	 public Map<String, String> getStringUploads() ;

}
