// Stand-in for the "UMi" offer-wall SDK (aga.fdf.grd.os.df.AppDetailObject); no registry serves it.
package aga.fdf.grd.os.df;

public class AppDetailObject {
	private final String taskSteps;

	AppDetailObject(String taskSteps) {
		this.taskSteps = taskSteps;
	}

	public String getTaskSteps() {
		return taskSteps;
	}
}
