/*
 * Group that adds unlock hot areas to an animated folder. Loading a folder also reads that
 * folder's rects.xml into a list of HotArea objects plus an "unlock" info string. Before layout,
 * when the group is relative, each hot area is rescaled from the size first recorded to the
 * current size. Saving writes the list back out as rects.xml beside the group's folder.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.util.Xml;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.saver.callback.HotArea;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.ModuleGeometry;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class UnlockGroup extends BaseModuleGroup {
	
	private String rectsInfo;
    private ModuleGeometry screenSize;
    /**
     * Holds HotArea objects; it is created once and passed to parseRectsXml on every folder load.
     */
    private ArrayList rects;

	public UnlockGroup(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		super(parent, context, parser);
	}
	
	@Override
	public void loadFolder(String folder,int idx){
		super.loadFolder(folder, idx);

        // Read after the base load so that the current geometry is already set when the reference
        // size is first captured below.
        InputStream asset = getParent().getStream("/rects.xml", folder);
        if(rects == null){
        	rects = new ArrayList();
        }
        rectsInfo = PushUtils.parseRectsXml(asset, rects, getScaler());
        // Recorded only once, so this first geometry stays the reference size for later rescaling.
        if (screenSize == null) {
            screenSize = new ModuleGeometry();
            screenSize.width = current.width;
            screenSize.height = current.height;
        }
	}
	
	@Override
	protected void writeExtra(XmlSerializer ser, String base) {
		super.writeExtra(ser, base);

        // Paths are joined without doubling the slash; for example, base "/a/b" with folder "x"
        // gives "/a/b/x/rects.xml", and the same result comes from base "/a/b/".
        String folderPath;
        if(!base.endsWith("/")){
        	folderPath = base + "/" + getFolder();
        }
        else{
        	folderPath = base + getFolder();
        }
        File theFile;
        if(!folderPath.endsWith("/")){
        	theFile = new File(folderPath + "/" + "rects.xml");
        }
        else{
        	theFile = new File(folderPath + "rects.xml");
        }

        FileWriter fileWriter = null;
        try {

			File parentFile = theFile.getParentFile();
			// The folder may not exist yet on first save, so its parents are created before the
			// file.
			parentFile.mkdirs();

			theFile.createNewFile();

			fileWriter = new FileWriter(theFile);

			XmlSerializer xmlSerializer = Xml.newSerializer();
			xmlSerializer.setOutput(fileWriter);
			xmlSerializer.startDocument("utf-8", true);
			xmlSerializer.startTag(null, "rects");

			// The info string parsed at load time is written back as an attribute on the root tag,
			// so a save followed by a load round-trips it.
			ModuleFileUtil.writeAttribute(xmlSerializer, "unlock", rectsInfo);

			for (HotArea hotArea : (ArrayList<HotArea>) rects) {
				hotArea.writeXml(xmlSerializer, getScaler());
			}

			xmlSerializer.endTag(null, "rects");
			xmlSerializer.endDocument();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void onLayoutChanged() {

		super.onLayoutChanged();
	}
	
	@Override
	public HashMap getExtras() {
		HashMap extras = new HashMap();
		
        HashMap unlockSound = new HashMap();
        // Points at unlock.mp3 in the directory returned by getFile("", ""). The value is nested
        // under "unlock_music" both as the map key and as the inner key.
        String unlockName = getParent().getFile("", "").getAbsolutePath() + "/unlock.mp3";
        unlockSound.put("unlock_music", unlockName);
        extras.put("unlock_music", unlockSound);
        
		return extras;
	}
	
	@Override
	protected void beforeLayout() {

		super.beforeLayout();
		if(isRelative()){
		// The size is captured again here when it is missing or zero, which also keeps the
		// division below from dividing by zero.
		if (screenSize == null || screenSize.width == 0 || screenSize.height == 0) {
            screenSize = new ModuleGeometry();
            screenSize.width = current.width;
            screenSize.height = current.height;
        }
        int size = rects.size();
       double xRate = 1.0;
       double yRate = 1.0;
        // scale the hot areas from the size they were saved with to the current size
        if (screenSize.width > 0 && screenSize.height > 0) {
             // The rates map the saved size to the current one; for example, saved as 720x1280 and
             // now laid out at 1080x1920, both rates are 1.5.
             xRate = ((double)current.width) / ((double)screenSize.width);
             yRate = ((double)current.height) / ((double)screenSize.height);
        }
        for(int i = 0; i < size; i++){
        	HotArea hotArea = (HotArea)rects.get(i);
        	// The offset is the group's scaled origin, which is the same for every area; each area
        	// is moved by this offset and stretched by the rates.
        	int left = getScaler().scaleWidth(current.x);
        	int top = getScaler().scaleHeight(current.y);
        	getScaler();
       	    hotArea.updatePositions(left, top, xRate, yRate);
        }
		}
	}

	/**
	 * Returns the "unlock" info string read from the last loaded rects.xml.
	 */
	public String refreshFolder() {
		return rectsInfo;
	}
	
	public ArrayList getRects(){
		return rects;
	}
}
