/*
 * Draws an HH:MM clock from per-digit images. loadFolder loads the dot image and sizes the source
 * rectangle from it. updateTime then loads one "<digit>.png" per slot from the folder and, when a
 * text color is set, builds recolored copies through BrightnessFilter and recycles the plain ones.
 * imageCache keeps a ClockPixels entry per slot so setAttribute can recolor without reloading, and
 * onLayoutChanged splits the bounds into the five slots that draw fills. The module listens for
 * TIME updates from construction until clear, which recycles every bitmap and empties the cached
 * pixel data.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.TimeInfo;
import com.fentalix.screensaver.view.saver.support.BrightnessFilter;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.AlphaConfig;
import com.fentalix.view.tools.anim.modules.MyRect;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ClockModule extends BaseModule implements InforListener {
    /**
     * Plain image per slot. Once a colored copy replaces it, it is recycled and nulled, and draw
     * uses whichever of the two is non-null.
     */
    private Bitmap dotBitmap;
    private Rect dotRect;
    private Bitmap hourTenBitmap;
    private Rect hourTenRect;
    private Bitmap hourUnitBitmap;
    private Rect hourUnitRect;
    private Bitmap minTenBitmap;
    private Rect minTenRect;
    private Bitmap minUnitBitmap;
    private Rect minUnitRect;

    /**
     * A single source rectangle shared by all five slots, sized from the dot image; every digit
     * bitmap is drawn from that same region.
     */
    private Rect sourceRect;

    /**
     * ARGB color parsed in setAttribute. hasTextColor records whether a color was ever set, since
     * 0 is itself a valid color value.
     */
    private int textColor;
    private boolean hasTextColor;

    /**
     * Recolored copies built from cached pixels. When one is non-null, draw uses it instead of the
     * plain bitmap.
     */
    private Bitmap hourTenColored;
    private Bitmap hourUnitColored;
    private Bitmap minTenColored;
    private Bitmap minUnitColored;
    private Bitmap dotColored;

    /**
     * Selects the filter: 1 uses brightenPixelsAlt and 2 uses brightenPixels. It comes from
     * "imgcolortype" in parseExtra, or from parseChild's fallback when that left it at 0.
     */
    private int colorType;
    private BrightnessFilter renderer;
    /**
     * Maps slot names ("hour_ten", "hour_unit", "min_ten", "min_unit", "dot") to ClockPixels
     * entries; created lazily in loadFolder.
     */
    private HashMap imageCache;

    /**
     * Value read in parseChild, copied into colorType only when parseExtra left it at 0.
     */
    private int defaultColorType;


    public ClockModule(AnimContext2 parent, AnimContext anim, XmlPullParser parser) {
        super(parent, anim, parser);
        InforCenter.getInstance((Context) null).registerListener(InforCenter.Concern.TIME, this,this);
        // Loads the digit images for the current time so they exist before the first TIME event
        // arrives.
        updateTime(InforCenter.getInstance((Context) null).getCurrentInfo(InforCenter.Concern.TIME));
        renderer = new BrightnessFilter();
    }

    // Loads the digit images for the current time and recolors them when a text color is set.
    private void updateTime(InfoEvent infoEvent) {
        TimeInfo timeInfo = ((TimeInfo) infoEvent);
        // The time fields arrive as strings and are parsed to ints so they can be split into
        // digits. For example, 14:07 gives hour 14 → "1.png" and "4.png", and minute 7 → "0.png"
        // and "7.png".
        int hour = Integer.valueOf(timeInfo.getValue(Calendar.HOUR_OF_DAY)).intValue();
        int min = Integer.valueOf(timeInfo.getValue(Calendar.MINUTE)).intValue();
        String hourTenUnitName = new StringBuilder(String.valueOf(getFolder())).append("/").append(Integer.toString(hour / 10)).append(".png").toString();
        String hourUnitName = new StringBuilder(String.valueOf(getFolder())).append("/").append(Integer.toString(hour % 10)).append(".png").toString();
        String minTenUnitName = new StringBuilder(String.valueOf(getFolder())).append("/").append(Integer.toString(min / 10)).append(".png").toString();
        String minUnitName = new StringBuilder(String.valueOf(getFolder())).append("/").append(Integer.toString(min % 10)).append(".png").toString();
        ClockPixels entry = null;

        // The previous plain image is recycled before the new digit loads, so each slot holds at
        // most one plain bitmap.
        if (hourTenBitmap != null) {
            hourTenBitmap.recycle();
        }
        hourTenBitmap = getParent().loadBitmap(hourTenUnitName);

        // An entry is stored whenever a plain bitmap was loaded, so each slot's entry follows the
        // digit currently shown.
        if (hourTenBitmap != null) {
            imageCache.put("hour_ten", new ClockPixels(this, hourTenBitmap));
        }

        // The old colored copy is dropped and rebuilt below only when a color is set; with no
        // color, draw falls back to the plain bitmap.
        if (hourTenColored != null) {
            hourTenColored.recycle();
            hourTenColored = null;
        }

        if (hasTextColor) {
            entry = null;

            if (imageCache.get("hour_ten") != null) {
                entry = (ClockPixels) imageCache.get("hour_ten");
            }

            // The colored copy takes the cached entry's size. For this slot, colorType 1 uses
            // brightenPixelsAlt and any other value uses brightenPixels.
            hourTenColored =Bitmap.createBitmap(entry.width, entry.height, Bitmap.Config.ARGB_8888);
            if (colorType == 1) {
                renderer.brightenPixelsAlt(entry.width, entry.height, entry.pixels, hourTenColored, textColor);
            } else {
                renderer.brightenPixels(entry.width, entry.height, entry.pixels, hourTenColored, textColor);
            }

            // Once colored, the plain bitmap is no longer drawn and is released; later recoloring
            // reads the cached entry's pixels instead.
            if (hourTenBitmap != null) {
                hourTenBitmap.recycle();
                hourTenBitmap = null;
            }
        }

        if (hourUnitBitmap != null) {
            hourUnitBitmap.recycle();
        }
        hourUnitBitmap = getParent().loadBitmap(hourUnitName);

        if (hourUnitBitmap != null) {
            imageCache.put("hour_unit", new ClockPixels(this, hourUnitBitmap));
        }

        if (hourUnitColored != null) {
            hourUnitColored.recycle();
            hourUnitColored = null;
        }

        if (hasTextColor) {
            entry = null;

            if (imageCache.get("hour_unit") != null) {
                entry = (ClockPixels) imageCache.get("hour_unit");
            }

            hourUnitColored = Bitmap.createBitmap(entry.width, entry.height, Bitmap.Config.ARGB_8888);
            // For this slot and both minute slots, colorType 1 uses brightenPixelsAlt and 2 uses
            // brightenPixels. Any other value leaves the new bitmap as Bitmap.createBitmap
            // returned it.
            if (colorType == 1) {
                renderer.brightenPixelsAlt(entry.width, entry.height, entry.pixels, hourUnitColored, textColor);
            } else if (colorType == 2) {
                renderer.brightenPixels(entry.width, entry.height, entry.pixels, hourUnitColored, textColor);
            }

            if (hourUnitBitmap != null) {
                hourUnitBitmap.recycle();
                hourUnitBitmap = null;
            }
        }

        if (minTenBitmap != null) {
            minTenBitmap.recycle();
        }
        minTenBitmap = getParent().loadBitmap(minTenUnitName);

        if (minTenBitmap != null) {
            imageCache.put("min_ten", new ClockPixels(this, minTenBitmap));
        }

        if (minTenColored != null) {
            minTenColored.recycle();
            minTenColored = null;
        }

        if (hasTextColor) {
            entry = null;

            if (imageCache.get("min_ten") != null) {
                entry = (ClockPixels) imageCache.get("min_ten");
            }

            minTenColored = Bitmap.createBitmap(entry.width, entry.height, Bitmap.Config.ARGB_8888);
            if (colorType == 1) {
                renderer.brightenPixelsAlt(entry.width, entry.height, entry.pixels, minTenColored, textColor);
            } else if (colorType == 2) {
                renderer.brightenPixels(entry.width, entry.height, entry.pixels, minTenColored, textColor);
            }

            if (minTenBitmap != null) {
                minTenBitmap.recycle();
                minTenBitmap = null;
            }
        }

        if (minUnitBitmap != null) {
            minUnitBitmap.recycle();
        }
        minUnitBitmap = getParent().loadBitmap(minUnitName);

        if (minUnitBitmap != null) {
            imageCache.put("min_unit", new ClockPixels(this, minUnitBitmap));
        }

        if (minUnitColored != null) {
            minUnitColored.recycle();
            minUnitColored = null;
        }
        if (hasTextColor) {
            entry = null;

            if (imageCache.get("min_unit") != null) {
                entry = (ClockPixels) imageCache.get("min_unit");
            }

            minUnitColored = Bitmap.createBitmap(entry.width, entry.height, Bitmap.Config.ARGB_8888);
            if (colorType == 1) {
                renderer.brightenPixelsAlt(entry.width, entry.height, entry.pixels, minUnitColored, textColor);
            } else if (colorType == 2) {
                renderer.brightenPixels(entry.width, entry.height, entry.pixels, minUnitColored, textColor);
            }
            if (minUnitBitmap != null) {
                minUnitBitmap.recycle();
                minUnitBitmap = null;
            }
        }
    }

    @Override
    public final void clear() {
        // Unregisters first so that no further TIME event reaches updateTime once the bitmaps
        // below are recycled.
        InforCenter.getInstance((Context) null).unregisterListener(InforCenter.Concern.TIME, this);
        if (hourTenBitmap != null) {
            hourTenBitmap.recycle();
            hourTenBitmap = null;
        }
        if (hourUnitBitmap != null) {
            hourUnitBitmap.recycle();
            hourUnitBitmap = null;
        }
        if (dotBitmap != null) {
            dotBitmap.recycle();
            dotBitmap = null;
        }
        if (minTenBitmap != null) {
            minTenBitmap.recycle();
            minTenBitmap = null;
        }
        if (minUnitBitmap != null) {
            minUnitBitmap.recycle();
            minUnitBitmap = null;
        }
        if (hourTenColored != null) {
            hourTenColored.recycle();
            hourTenColored = null;
        }
        if (hourUnitColored != null) {
            hourUnitColored.recycle();
            hourUnitColored = null;
        }
        if (minTenColored != null) {
            minTenColored.recycle();
            minTenColored = null;
        }
        if (minUnitColored != null) {
            minUnitColored.recycle();
            minUnitColored = null;
        }
        if (dotColored != null) {
            dotColored.recycle();
            dotColored = null;
        }
        // Drops each cached entry's pixel array and resets its size to 0; the keys themselves stay
        // in the map.
        if (imageCache != null) {
            Iterator temIt = imageCache.keySet().iterator();
            while (temIt.hasNext()) {
                ClockPixels entry = (ClockPixels) imageCache.get(temIt.next());
                entry.pixels = null;
                entry.width = 0;
                entry.height = 0;
            }
        }
        super.clear();
    }

    @Override
    public final void draw(Canvas canvas) {
        // Each slot draws its colored copy when present, otherwise the plain bitmap, scaled from
        // sourceRect into its slot rect. An exception from any draw, such as a null bitmap or
        // rect, is printed and the remaining slots are skipped for that frame.
        try {
            if (hourTenColored == null) {
                canvas.drawBitmap(hourTenBitmap, sourceRect, hourTenRect, getPaint());
            } else {
                canvas.drawBitmap(hourTenColored, sourceRect, hourTenRect, getPaint());
            }
            if (hourUnitColored == null) {
                canvas.drawBitmap(hourUnitBitmap, sourceRect, hourUnitRect, getPaint());
            } else {
                canvas.drawBitmap(hourUnitColored, sourceRect, hourUnitRect, getPaint());
            }
            if (dotColored == null) {
                canvas.drawBitmap(dotBitmap, sourceRect, dotRect, getPaint());
            } else {
                canvas.drawBitmap(dotColored, sourceRect, dotRect, getPaint());
            }
            if (minTenColored == null) {
                canvas.drawBitmap(minTenBitmap, sourceRect, minTenRect, getPaint());
            } else {
                canvas.drawBitmap(minTenColored, sourceRect, minTenRect, getPaint());
            }
            if (minUnitColored == null) {
                canvas.drawBitmap(minUnitBitmap, sourceRect, minUnitRect, getPaint());
            } else {
                canvas.drawBitmap(minUnitColored, sourceRect, minUnitRect, getPaint());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onInfoChanged(InfoEvent info) {
        updateTime(info);
    }

    @Override
    protected final void parseExtra(XmlPullParser parser) {
       try {
           // Reads "imgcolortype" with a default of 0, which parseChild treats as not set.
           colorType = PushUtils.getIntAttribute(parser,"imgcolortype",false,0);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    protected final void writeExtra(XmlSerializer serializer,String param) {
    }

    @Override
    public final void loadFolder(String filePath,int index){
        // The dot is loaded from getFolder(), not from filePath. The digit images follow through
        // updateTime at the end of this method.
        dotBitmap = getParent().loadBitmap(new StringBuilder(String.valueOf(getFolder())).append("/").append("dot.png").toString());

        if(imageCache==null)imageCache = new HashMap();

        // The dot entry is stored only when none exists yet, so a later load keeps the first dot's
        // pixels in the cache.
        if(imageCache.get("dot")==null&&dotBitmap!=null) {
            imageCache.put("dot",new ClockPixels(this,dotBitmap));
        }
        if(hasTextColor) {//set color
            if (imageCache.get("dot") != null) {
                ClockPixels entry = (ClockPixels) imageCache.get("dot");

                // The dot is recolored the same way as the digits. The plain dot is then released,
                // so the sourceRect below is taken from the colored copy.
                dotColored = Bitmap.createBitmap(entry.width, entry.height, Bitmap.Config.ARGB_8888);
                if (this.colorType == 1) {
                    this.renderer.brightenPixelsAlt(entry.width, entry.height, entry.pixels, dotColored, textColor);
                } else if (this.colorType == 2) {
                    this.renderer.brightenPixels(entry.width, entry.height, entry.pixels, dotColored, textColor);
                }
                if (dotBitmap != null) {
                    dotBitmap.recycle();
                    dotBitmap = null;
                }
            }
        }

        // sourceRect comes from whichever dot bitmap exists; for example, a 40x60 dot.png gives
        // Rect(0,0,40,60) for all five slots. If neither bitmap exists, sourceRect keeps its
        // previous value.
        if (dotBitmap != null) {
            sourceRect = new Rect(0, 0, dotBitmap.getWidth(), dotBitmap.getHeight());
        } else if (dotColored != null) {
            sourceRect = new Rect(0, 0, dotColored.getWidth(), dotColored.getHeight());
        }
        // Reloads the digits for the current time so they match the dot just loaded.
        updateTime(InforCenter.getInstance((Context) null).getCurrentInfo(InforCenter.Concern.TIME));
    }

    // Splits the bounds into five equal slots: hour tens, hour units, dot, minute tens, minute units.
    @Override
    public final void onLayoutChanged() {
        // The float bounds are truncated to ints here.
        Rect src = new Rect((int) getBounds().left, (int) getBounds().top, (int) getBounds().right, (int) getBounds().bottom);
        // Each rect is created once and then reset in place, so draw keeps working on the same
        // objects.
        if(hourTenRect==null) {
            // Each slot is a fifth of the width and starts one pixel past the previous slot's
            // right edge. For example, bounds 0..500 give 0-100, 101-201, 202-302, 303-403 and
            // 404-504.
            hourTenRect = new Rect(src.left, src.top, (int) (src.left + src.width() / 5.0F), src.bottom);
        }else {
            hourTenRect.set(src.left, src.top, (int) (src.left + src.width() / 5.0F), src.bottom);
        }
        if(hourUnitRect==null) {
            hourUnitRect = new Rect(hourTenRect.right +1, src.top, (int) (hourTenRect.right +1+ src.width() / 5.0F), src.bottom);
        }else {
            hourUnitRect.set(hourTenRect.right +1, src.top,  (int) (hourTenRect.right +1+ src.width() / 5.0F), src.bottom);
        }
        if(dotRect==null) {
            dotRect = new Rect(hourUnitRect.right +1, src.top, (int) (hourUnitRect.right +1+ src.width() / 5.0F), src.bottom);
        }else {
            dotRect.set(hourUnitRect.right +1, src.top,  (int) (hourUnitRect.right +1+ src.width() / 5.0F), src.bottom);
        }
        if(minTenRect==null) {
            minTenRect = new Rect(dotRect.right +1, src.top, (int) (dotRect.right+1 + src.width() / 5.0F), src.bottom);
        }else {
            minTenRect.set(dotRect.right+1, src.top,  (int) (dotRect.right+1+ src.width() / 5.0F), src.bottom);
        }
        if(minUnitRect==null) {
            minUnitRect = new Rect(minTenRect.right +1, src.top, (int) (minTenRect.right +1+ src.width() / 5.0F), src.bottom);
        }else {
            minUnitRect.set(minTenRect.right +1, src.top,  (int) (minTenRect.right+1+ src.width() / 5.0F), src.bottom);
        }
    }

    @Override
    public final void setAttribute(String attName, String attValue) {
        super.setAttribute(attName, attValue);
        ClockPixels entry = null;
        // Only "text_image_color" is handled here. The value is hex without '#', so "FF00FF00"
        // parses to opaque green.
        if (attName.equals("text_image_color") && attValue != null) {

            textColor = Color.parseColor("#" + attValue);
            hasTextColor = true;

            // Every plain bitmap is released and each colored copy is rebuilt from the cached
            // pixels, so a new color applies without reloading images. A slot with no cache entry
            // ends up with neither bitmap.
            if(hourTenBitmap!=null) {
                hourTenBitmap.recycle();
                hourTenBitmap = null;
            }
            if (hourTenColored != null) {
                hourTenColored.recycle();
                hourTenColored = null;
            }

            if (imageCache.get("hour_ten") != null) {
                entry = (ClockPixels) imageCache.get("hour_ten");

                hourTenColored = Bitmap.createBitmap(entry.width, entry.height, Bitmap.Config.ARGB_8888);
                if (colorType == 1) {
                    renderer.brightenPixelsAlt(entry.width, entry.height, entry.pixels, hourTenColored, textColor);
                } else {
                    renderer.brightenPixels(entry.width, entry.height, entry.pixels, hourTenColored, textColor);
                }
            }

            if(hourUnitBitmap!=null) {
                hourUnitBitmap.recycle();
                hourUnitBitmap = null;
            }
            entry = null;

            if (hourUnitColored != null) {
                hourUnitColored.recycle();
                hourUnitColored = null;
            }


            if (imageCache.get("hour_unit") != null) {
                entry = (ClockPixels) imageCache.get("hour_unit");

                hourUnitColored = Bitmap.createBitmap(entry.width, entry.height, Bitmap.Config.ARGB_8888);
                // Matches updateTime: the remaining slots recolor only for colorType 1 or 2.
                if (colorType == 1) {
                    renderer.brightenPixelsAlt(entry.width, entry.height, entry.pixels, hourUnitColored, textColor);
                } else if (colorType == 2) {
                    renderer.brightenPixels(entry.width, entry.height, entry.pixels, hourUnitColored, textColor);
                }
            }

            if(minTenBitmap!=null) {
                minTenBitmap.recycle();
                minTenBitmap = null;
            }
            entry = null;

            if (minTenColored != null) {
                minTenColored.recycle();
                minTenColored = null;
            }


            if (imageCache.get("min_ten") != null) {
                entry = (ClockPixels) imageCache.get("min_ten");

                minTenColored = Bitmap.createBitmap(entry.width, entry.height, Bitmap.Config.ARGB_8888);
                if (colorType == 1) {
                    renderer.brightenPixelsAlt(entry.width, entry.height, entry.pixels, minTenColored, textColor);
                } else if (colorType == 2) {
                    renderer.brightenPixels(entry.width, entry.height, entry.pixels, minTenColored, textColor);
                }
            }

            if(minUnitBitmap!=null) {
                minUnitBitmap.recycle();
                minUnitBitmap = null;
            }
            entry = null;

            if (minUnitColored != null) {
                minUnitColored.recycle();
                minUnitColored = null;
            }
            if (imageCache.get("min_unit") != null) {
                entry = (ClockPixels) imageCache.get("min_unit");

                minUnitColored = Bitmap.createBitmap(entry.width, entry.height, Bitmap.Config.ARGB_8888);
                if (colorType == 1) {
                    renderer.brightenPixelsAlt(entry.width, entry.height, entry.pixels, minUnitColored, textColor);
                } else if (colorType == 2) {
                    renderer.brightenPixels(entry.width, entry.height, entry.pixels, minUnitColored, textColor);
                }
            }

            if(dotBitmap!=null) {
                dotBitmap.recycle();
                dotBitmap = null;
            }
            entry = null;

            if (dotColored != null) {
                dotColored.recycle();
                dotColored = null;
            }


            if (imageCache.get("dot") != null) {
                entry = (ClockPixels) imageCache.get("dot");

                dotColored = Bitmap.createBitmap(entry.width, entry.height, Bitmap.Config.ARGB_8888);
                if (colorType == 1) {
                    renderer.brightenPixelsAlt(entry.width, entry.height, entry.pixels, dotColored, textColor);
                } else if (colorType == 2) {
                    renderer.brightenPixels(entry.width, entry.height, entry.pixels, dotColored, textColor);
                }
            }

        }

    }

    @Override
    public final HashMap getExtras(){
    	// Adds two editable entries to the base extras. Each is a map holding the current value
    	// plus a display label under "attribute_name".
    	HashMap extras = super.getExtras();
        HashMap manualAlpha= new HashMap();
        // The alpha value comes from the shared AlphaConfig field, not from this module's own
        // state.
        manualAlpha.put("alpha", String.valueOf(AlphaConfig.alpha));
        manualAlpha.put("attribute_name", "透明度  ");
        extras.put("alpha", manualAlpha);
        // For the color entry, textColor 0xFF00FF00 is sent as "FF00FF00", and with no color set
        // it is "00000000".
        HashMap nMap= new HashMap();
    	// Sent as a hex string, as setAttribute expects.
    	nMap.put("text_image_color", String.format("%08X", textColor));
    	nMap.put("attribute_name", "颜    色");
    	extras.put("text_image_color", nMap);
    	return extras;
    }

    public final int getTextColor() {
        return textColor;
    }

    /**
     * Stays false until setAttribute receives a "text_image_color" value.
     */
    public final boolean isColorSet() {
        return hasTextColor;
    }

    /**
     * Returns colorType, the selector between the two BrightnessFilter methods.
     */
    public final int syncState() {
        return colorType;
    }

    @Override
    protected final void parseChild(XmlPullParser parser) {
       try{
           // Read with a fallback of 2. If parseExtra found no "imgcolortype", colorType becomes
           // this value, which is 2 when the attribute is absent here too.
           defaultColorType = PushUtils.getIntAttribute(parser,"imgcolortype",false,2);
       }catch (Exception e){
           e.printStackTrace();
       }
        if (colorType == 0) {
            colorType = defaultColorType;
        }
        super.parseChild(parser);
    }
}
