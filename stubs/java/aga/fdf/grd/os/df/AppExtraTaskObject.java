// Stand-in for the "UMi" offer-wall SDK (aga.fdf.grd.os.df.AppExtraTaskObject); no registry serves it.
// A follow-up step of an offer. The stand-in wall lists no offers, so nothing makes one.
package aga.fdf.grd.os.df;

public class AppExtraTaskObject {
	private int points;
	private String adText;
	private long startTimeStamp;
	private long endTimeStamp;
	private int status;

	public int getPoints() {
		return points;
	}

	public String getAdText() {
		return adText;
	}

	/** In seconds. */
	public long getStartTimeStamp() {
		return startTimeStamp;
	}

	public long getEndTimeStamp() {
		return endTimeStamp;
	}

	public int getStatus() {
		return status;
	}
}
