/*
 * Plain data holder for one notification: text, store link, thumbnail link.
 */
package com.qualato.lazy;

public class Notification {
	public String description;
	public String marketURL;
	public String thumbnailURL;
}
