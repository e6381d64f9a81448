/*
 * Holds an ordered list of BaseModule objects built from a modules.xml stream, and passes drawing,
 * scaling, touch, gesture, timer and accelerometer events on to each of them. List order is draw
 * order, and touch hit-testing walks the list in reverse, so the last module added is both painted
 * on top and hit first. start creates a Handler on the calling thread, registers the accelerometer
 * when the "sub" tag turned on acc support, and posts the tick task; stop undoes both and uses the
 * handler that start created. Accelerometer readings move modules through onScroll, and a short
 * history of x readings detects upward jumps that fire the "shake_x" trigger.
 */
package com.fentalix.view.tools.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.MotionEvent;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.view.tools.anim.factory.ModuleFactory;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.ModuleListener;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public abstract class AnimationContainer extends AnimContext
  implements SensorEventListener, AnimContext2
{
  AnimCallback listener;
  /**
   * Raw list of BaseModule; index order is paint order, and the highest index is the topmost
   * module for touch.
   */
  private ArrayList modules = new ArrayList();
  /**
   * Set by refreshModules before loading and returned by getConfigName.
   */
  private String configName = "";
  private Context context;
  Handler handler;
  /**
   * When true, modules whose id is "null" can also receive touches.
   */
  private boolean touchEnabled;
  /**
   * Module that took the last DOWN; MOVE and UP go only to it.
   */
  private BaseModule touchedModule;
  /**
   * Listener handed to every module as it is added, and pushed to all existing ones by
   * setModulesConfig.
   */
  private ModuleListener modulesConfig;
  private SensorManager sensorManager;
  private Sensor sensor;
  /**
   * True only when the "sub" tag's acc_support attribute equals 1; gates sensor registration in
   * start and stop.
   */
  private boolean accSupport;
  /**
   * Recent x accelerometer readings; trimmed so at most three remain after each check.
   */
  private ArrayList shakeHistory = new ArrayList();
  /**
   * Posted by start and removed by stop and onFinish.
   */
  private Runnable tickTask = new AnimTickRunnable(this);

  public AnimationContainer(Context ctx)
  {
    super(ctx);
    new ArrayList();
    new ArrayList();
    this.context = ctx;
  }

  public static void releaseBitmap(Bitmap bitmap)
  {
  }

  @Override
  public final void setScale(float scale)
  {
    // The base scale is stored before the loop, so each module's updateLayout runs after the new
    // scale is in place.
    super.setScale(scale);
    int count = this.modules.size();
    for(int i=0; i < count; i++) {
      ((BaseModule)this.modules.get(i)).updateLayout(true);
    }
  }

  /**
   * Each module's bounds are refreshed just before it renders; because later modules render after
   * earlier ones, they paint over them.
   */
  public final void draw(Canvas canvas)
  {
    int count = this.modules.size();
    for(int i=0; i < count; i++) {
    	((BaseModule)this.modules.get(i)).updateBounds();
      ((BaseModule)this.modules.get(i)).render(canvas);
    }
  }

  public final void setListener(AnimCallback callback)
  {
    this.listener = callback;
  }

  /**
   * Appends, so the new module is drawn last and hit first; it gets whatever modulesConfig holds
   * now, which is null until setModulesConfig has run.
   */
  public void addModule(BaseModule module)
  {
    module.setListener(this.modulesConfig);
    this.modules.add(module);
  }

  /**
   * index must be between 0 and the list size, or ArrayList throws IndexOutOfBoundsException.
   */
  public final void addModuleAt(BaseModule module, int index)
  {
    module.setListener(this.modulesConfig);
    this.modules.add(index, module);
  }

  public final void replaceModule(BaseModule oldModule, BaseModule newModule)
  {
    // If oldModule is not in the list, indexOf returns -1 and the set call throws
    // IndexOutOfBoundsException.
    int index = this.modules.indexOf(oldModule);
    this.modules.set(index, newModule);
  }

  public final void setModulesConfig(ModuleListener config)
  {
    this.modulesConfig = config;
    int i = 0;
    int count = this.modules.size();
    for(i=0;i<count;i++) {
      ((BaseModule)this.modules.get(i)).setListener(config);
    }
  }

  /**
   * Reads events until END_DOCUMENT and handles only START_TAG. A "sub" tag sets the
   * standard size and acc support. Every other start tag goes to ModuleFactory, where a failure is
   * logged and skipped so one bad module does not abort the rest. The stream is closed only if
   * parsing finishes without throwing.
   */
  public final void parseModules(InputStream input) throws Exception
  {
	  Log.d("DIYEditorActivity","parse--start-->"+input);
	  XmlPullParser xmlPullParser = Xml.newPullParser();
	  // The stream is decoded as UTF-8 whatever its declaration says.
	  xmlPullParser.setInput(input, "utf-8");
	  int type = xmlPullParser.getEventType();
	  Log.d("DIYEditorActivity","parse--start--0");
	    for (; type != XmlPullParser.END_DOCUMENT;type = xmlPullParser.next()) {
	    	if (type != XmlPullParser.START_TAG)
	        continue;
	      
	      Log.d("DIYEditorActivity","parse--start---1"+xmlPullParser.getName());
	      if ("sub".equals(xmlPullParser.getName())) {
	          int width = PushUtils.getIntAttribute(xmlPullParser, "standard_width", true, 0);
	          int height = PushUtils.getIntAttribute(xmlPullParser, "standard_height", true, 0);
	          setStandardSize(height, width);
	          // acc_support is optional and defaults to 0, so sensors stay off unless the
	          // attribute is exactly 1.
	          this.accSupport = (1 == PushUtils.getIntAttribute(xmlPullParser, "acc_support", false, 0));
	      }
	      else{
	        try{
	        	Log.d("DIYEditorActivity","parse--start---1"+xmlPullParser.getName()+"Tags.tagToModule");
	          // The container is passed both as AnimContext and as AnimContext2.
	          BaseModule module = ModuleFactory.createModule(this,this, xmlPullParser);
	          Log.d("DIYEditorActivity","parse--start---1"+xmlPullParser.getName()+"addModule(module)"+module);
	          // A tag the factory returns null for is skipped without a log entry.
	          if (module != null)
	        	  addModule(module);
	        } catch (Exception e) {
	          Log.d("DIYEditorActivity","else-->" + e.toString());
	        }

	      }
	    }
	    Log.d("DIYEditorActivity","parse--start---2");
	    // Reached only on success; refreshModules closes the stream itself when parsing throws.
	    input.close();
  }

  /**
   * Every module receives fireGestureAt with the same tag and point, in list order.
   */
  public final void dispatchEvent(String tag, int x, int y)
  {
    int count = this.modules.size();
    for(int index=0;index<count;index++) {
      ((BaseModule)this.modules.get(index)).fireGestureAt(tag, x, y);
    }
  }

  public final void enableTouch(boolean enabled)
  {
    this.touchEnabled = enabled;
  }

  /**
   * DOWN selects the topmost module under the point. Modules whose id is "null" are hit only
   * when touchEnabled is set. UP ends the gesture and counts as a click only when released
   * inside the same module. MOVE is forwarded to notifyUp. Returns true only while a module
   * owns the gesture.
   */
  public final boolean onTouch(MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Cleared first so a DOWN on empty space leaves no module to receive the following MOVE or
      // UP.
      this.touchedModule = null;
      // The float coordinate is truncated toward zero, e.g. 12.9 becomes 12.
      int x = Float.valueOf(event.getX()).intValue();
      int y = Float.valueOf(event.getY()).intValue();
      // topmost module first
      for (int i = this.modules.size() - 1; i >= 0; i--) {
        BaseModule module = (BaseModule)this.modules.get(i);
        if ((module.contains(x, y)) && ((!"null".equals(module.getId())) || (this.touchEnabled)))
        {
          this.touchedModule = module;
          this.touchedModule.notifyDown(x, y);
          return true;
        }
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      int x = Float.valueOf(event.getX()).intValue();
      int y = Float.valueOf(event.getY()).intValue();
      if (this.touchedModule != null) {
        this.touchedModule.notifyEnd(x, y);
        // notifyEnd always runs, but dragging out of the module before release cancels the click;
        // e.g. pressed at (10,10) and released outside its bounds gives no onClick.
        if (this.touchedModule.contains(x, y)) {
          this.touchedModule.onClick();
        }
        return true;
      }
    } else if (event.getAction() == MotionEvent.ACTION_MOVE && this.touchedModule != null) {
      int x = Float.valueOf(event.getX()).intValue();
      int y = Float.valueOf(event.getY()).intValue();
      this.touchedModule.notifyUp(x, y);
      return true;
    }

    return false;
  }

  /**
   * Calls reset on every module but keeps them all in the list, unlike clearModules.
   */
  public final void releaseModules()
  {
    int i = 0;
    int count = this.modules.size();
    while (i < count)
    {
      BaseModule module = (BaseModule)this.modules.get(i);
      module.reset();
      i++;
    }
  }

  /**
   * Hands the same x and y to dispatchGesture on every module.
   */
  public final void applyOffset(int x, int y)
  {
    int i = 0;
    int count = this.modules.size();
    while (i < count)
    {
      BaseModule module = (BaseModule)this.modules.get(i);
      module.dispatchGesture(x, y);
      i++;
    }
  }

  public final void removeModule(BaseModule module)
  {
    // remove(Object) deletes only the first equal entry, so a module added twice stays once.
    if (this.modules.contains(module))
      this.modules.remove(module);
  }

  /**
   * The x and y arguments are not forwarded; every module gets fireAccAnim with 0 and 0.
   */
  public final void dispatchStop(String tag, int x, int y)
  {
    int i = 0;
    int count = this.modules.size();
    while (i < count)
    {
      BaseModule module = (BaseModule)this.modules.get(i);
      module.fireAccAnim(tag, 0, 0);
      i++;
    }
  }

  /**
   * Parsed modules are appended to the current list, which is not cleared here. Returns true only
   * when parseModules finishes without throwing.
   */
  public final boolean refreshModules(String name)
  {
    Log.d("DIYEditorActivity","refreshModules---start"+name);
    this.configName = name;
    // getStream comes from AnimContext; the result is cast to InputStream below.
    Object stream = getStream("modules.xml", "");
    Log.d("DIYEditorActivity","refreshModules---0");
    try {
      parseModules((InputStream)stream);
      Log.d("DIYEditorActivity","refreshModules---1");
      return true;
    } catch (Exception e) {
    	Log.d("DIYEditorActivity",e.toString());
      // parseModules closes the stream only on success, so it is closed here on failure and any
      // close error is ignored.
      if (stream != null)
        try { ((InputStream)stream).close(); } catch (Exception ignored) {}
    }
    return false;
  }

  /**
   * The handler is created on the calling thread, so that thread needs a Looper. The tick task is
   * posted once per call.
   */
  public final void start()
  {
    if (this.handler == null)
      this.handler = new Handler();

    if (this.accSupport)
    {
      if (this.sensorManager == null)
      {
        // Looked up through the application context once and cached until onFinish clears it.
        this.sensorManager = ((SensorManager)this.context.getApplicationContext().getSystemService("sensor"));
        this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      }

      // SENSOR_DELAY_GAME asks for a fairly high reading rate; each reading arrives in
      // onSensorChanged.
      this.sensorManager.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    this.handler.post(this.tickTask);
  }

  /**
   * Scans from the end and removes only the last module whose tag name equals tag, then stops; a
   * null tag matches nothing.
   */
  public final void removeModuleByTag(String tag)
  {
    for (int i = -1 + this.modules.size(); i >= 0; i--)
    {
		if (!((BaseModule)this.modules.get(i)).getTagName().equals(tag)) continue;
      
        this.modules.remove(i);
		return;
    }
  }

  public final void stop()
  {
    if (this.accSupport)
    {
      // The sensor manager is looked up here too, so stop works even if start never registered.
      if (this.sensorManager == null)
      {
        this.sensorManager = ((SensorManager)this.context.getApplicationContext().getSystemService("sensor"));
        this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      }

      this.sensorManager.unregisterListener(this);
    }

    // handler is created only in start, so start must have run before stop.
    this.handler.removeCallbacks(this.tickTask);
  }

  /**
   * Fires fireTimeAnim on every module; onSensorChanged uses it with "shake_x".
   */
  public final void dispatchTrigger(String tag)
  {
    int i = 0;
    int count = this.modules.size();
    while (i < count)
    {
      BaseModule module = (BaseModule)this.modules.get(i);
      module.fireTimeAnim(tag);
      i++;
    }
  }

  /**
   * Each module gets clear before the list is emptied.
   */
  public final void clearModules()
  {
    int i = 0;
    int count = this.modules.size();
    while (i < count)
    {
      BaseModule module = (BaseModule)this.modules.get(i);
      module.clear();
      i++;
    }
    this.modules.clear();
  }

  /**
   * Calls stopTimeAnim with the tag on every module.
   */
  public final void dispatchSetting(String tag)
  {
    int i = 0;
    int count = this.modules.size();
    while (i < count)
    {
      BaseModule module = (BaseModule)this.modules.get(i);
      module.stopTimeAnim(tag);
      i++;
    }
  }

  public final void onFinish()
  {
    clearModules();
    // The sensor references are dropped, so a later start or stop looks them up again.
    this.sensor = null;
    this.sensorManager = null;

    if ((this.handler != null) && (this.tickTask != null))
      this.handler.removeCallbacks(this.tickTask);
  }

  /**
   * Calls fireGesture with the tag on every module.
   */
  public final void dispatchAction(String tag)
  {
    int i = 0;
    int count = this.modules.size();
    while (i < count)
    {
      BaseModule module = (BaseModule)this.modules.get(i);
      module.fireGesture(tag);
      i++;
    }
  }

  public final String getConfigName()
  {
    return this.configName;
  }

  public final Context getContext()
  {
    return this.context;
  }

  /**
   * Returns the live list itself, so changes made by the caller change the container directly.
   */
  public final ArrayList getModules()
  {
    return this.modules;
  }

  public void onAccuracyChanged(Sensor changedSensor, int accuracy)
  {
  }

  /**
   * values[0] and values[1] are the x and y acceleration. Every module receives both through
   * onScroll before shake detection runs.
   */
  public void onSensorChanged(SensorEvent event)
  {
    boolean shaken = false;
    float x = event.values[0];
    float y = event.values[1];
    int size = this.modules.size();
    for (int i = 0; i < size; i++)
    {
      BaseModule module = (BaseModule)this.modules.get(i);
      module.onScroll(x, y);
    }

    this.shakeHistory.add(Float.valueOf(x));

    // The fourth reading pushes out the oldest, leaving three. A shake needs a jump of at least 5
    // between the last two readings after a smaller step before it; e.g. 1, 2, 8 gives 8-2=6 and
    // 2-1=1, so it fires.
    if (this.shakeHistory.size() == 4) {
      this.shakeHistory.remove(0);
      if (((Float)this.shakeHistory.get(2)).floatValue() - ((Float)this.shakeHistory.get(1)).floatValue() >= 5.0F) {
        if (((Float)this.shakeHistory.get(1)).floatValue() - ((Float)this.shakeHistory.get(0)).floatValue() < 5.0F) {
          shaken = true;
        }
      }
    }
    else if (this.shakeHistory.size() == 3) {
      if (((Float)this.shakeHistory.get(2)).floatValue() - ((Float)this.shakeHistory.get(1)).floatValue() >= 5.0F) {
        if (((Float)this.shakeHistory.get(1)).floatValue() - ((Float)this.shakeHistory.get(0)).floatValue() < 5.0F) {
          shaken = true;
        }
      }
    }
    else if (this.shakeHistory.size() == 2) {
      if (((Float)this.shakeHistory.get(1)).floatValue() - ((Float)this.shakeHistory.get(0)).floatValue() >= 5.0F) {
        shaken = true;
      }
    }

    if (shaken)
      dispatchTrigger("shake_x");
  }
}
