/*
 * Plain holder of upload text fields, each starting as an empty string rather than null.
 */
package app.audio;

public class UploadParams {
	public String title;
	public String description;
	public String tags;
	public String location;

	public UploadParams() {
		super();
		title = "";
		description = "";
		tags = "";
		location = "";
	}
}
