package com.qualato.tomandjerry;

/**
 * movie model, data from Json
 */
public class Movies {
	/**
	 * Title follows the "Tom and jerry" prefix in the YouTube search query.
	 */
	public String Title, URL;
}
