package com.fentalix.screensaver.view.content.desktop;

/**
 * Holds brand, model and release. release has a setter but no getter and shows up only in
 * toString.
 */
public final class PhoneInfo {
    private String brand;
    private String model;
    private String release;
    
    public final String getBrand() {
	return brand;
    }
    
    public final void setBrand(String brand) {
	this.brand = brand;
    }
    
    public final String getModel() {
	return model;
    }
    
    public final void setModel(String model) {
	this.model = model;
    }
    
    public final void setRelease(String release) {
	this.release = release;
    }
    
    @Override
    public final String toString() {
	StringBuilder builder = new StringBuilder();
	builder.append("手机品牌--");
	builder.append(brand);
	builder.append("手机型号");
	builder.append(model);
	builder.append("手机版本");
	builder.append(release);
	return builder.toString();
    }
}
