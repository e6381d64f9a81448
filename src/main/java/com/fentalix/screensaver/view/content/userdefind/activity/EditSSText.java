/*
 * Edits the text style shown on a lock screen resource and saves it back into the resource
 * package. onCreate takes the resource id and assembly from saved state or the launching intent,
 * and uses the first part of the intent's CustomTextAssembly as the CustomText. It loads that
 * part's text color, shadow color and shadow size into two color pickers, a seek bar and a
 * preview, and the listeners for these controls are built with this activity. rightBtnClick writes
 * the three working values back into the CustomText, applies the assembly and resource, rebuilds
 * the zip, then returns to EditActivity.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.content.ResourceStateSaver;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.screensaver.view.content.userdefind.view.EditNormalTextView;
import com.fentalix.screensaver.view.content.userdefind.view.EditTextModuleView;
import com.fentalix.tool.R;

/**
 * 锁屏界面文字
 */
public class EditSSText extends BaseEditActivity {

    /**
     * Working copies of the style: they start from customText in onCreate, are passed to the
     * preview, and are written back into customText in rightBtnClick.
     */
    int textColor;
    int shadowColor;
    int shadowSize;
    Context context;

    ScreenAssembly screenAssembly;
    EditTextModuleView textModuleView;


    CustomText customText;

    private String resourceId;


    private SeekBar shadowSizeBar;
    private ColorChoiceView textColorChoice;
    private ColorChoiceView shadowColorChoice;

    private CustomTextAssembly mCustomTextAssembly;
    EditNormalTextView mNormalTextView;


	/**
	 * Looks the resource up by resourceId on every call instead of keeping it, so rightBtnClick
	 * repeats the lookup each time it needs the resource.
	 */
	protected final CommonResource getCommonResource() {
		return ScreenSaverManager.getInstance(this).getResourceById(resourceId);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "activity_userdefind_ss_text"));
        context = this;

        // After a restore the saved bundle wins over the intent; these keys must match the ones
        // written in onSaveInstanceState, spelling included.
        if(savedInstanceState != null) {
            resourceId = savedInstanceState.getString("resourcce_id");
            screenAssembly = savedInstanceState.getParcelable("resourcce_sa");
        } else {
            resourceId = getIntent().getStringExtra("commonresource_id");
            screenAssembly = getIntent().getParcelableExtra("edit_assembly");
        }


        initBaseView(this);
        TextView titleView = (TextView) findViewById(R.id(this, "layout_header_title"));
        titleView.setText("锁屏界面显示文字编辑");


        textColorChoice = (ColorChoiceView) findViewById(R.id(this, "ss_text_color_choice_text"));
        shadowColorChoice = (ColorChoiceView) findViewById(R.id(this, "ss_text_color_choice_shadow"));
        shadowSizeBar = (SeekBar) findViewById(R.id(this, "line_color_text_shadow_choice_line"));

        textModuleView = (EditTextModuleView) findViewById(R.id(this, "ss_edit_text_view"));


        findViewById(R.id(this, "ss_edit_text_edit_btn"));
        mNormalTextView = (EditNormalTextView) findViewById(R.id(this, "layout_body_head_text_editview"));
		

        // Read from the intent even when state was restored, from the same extra as
        // screenAssembly. The assembly must hold at least one part and the first must be a
        // CustomText, or get(0) or the cast throws.
        mCustomTextAssembly = (CustomTextAssembly) getIntent().getParcelableExtra("edit_assembly");
        customText = (CustomText) mCustomTextAssembly.getAssemblyParts().get(0);
        textModuleView.setCustomText(customText);


        Paint paint = new Paint();
        paint.setTextSize(100);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float bs = fontMetrics.descent - fontMetrics.ascent;
        
        
       
        View bodyLayoutView = findViewById(R.id(context, "layout_body_head"));
        // Tapping the header area goes to SsTextShowListener, and the save button inside the text
        // editor goes to SsTextSaveListener.
        bodyLayoutView.setOnClickListener(new SsTextShowListener(this));

        
        mNormalTextView.findViewById(R.id(this, "userdefind_edit_save")).setOnClickListener(new SsTextSaveListener(this));
        
		
        // Color.parseColor throws IllegalArgumentException for strings it does not recognise.
        textColor = Color.parseColor(customText.getTextColor());
        textColorChoice.bindColor(textColor, new TextColorListener(this), "文字颜色");
        
        
        shadowColor = Color.parseColor(customText.getShadowColor());
        shadowColorChoice.bindColor(shadowColor, new ShadowColorListener(this), "光晕颜色");
        

        shadowSize = customText.getShadowSize();
        // Progress is set before the change listener is attached, so loading the stored size does
        // not fire ShadowSizeListener.
        shadowSizeBar.setProgress(shadowSize);
        shadowSizeBar.setOnSeekBarChangeListener(new ShadowSizeListener(this));
        
        // Shows the loaded style in the preview before any edits are made.
        textModuleView.setTextStyle(textColor, shadowColor, shadowSize);
        
        
    }
    


    @Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("resourcce_id", resourceId);
		outState.putParcelable("resourcce_sa", screenAssembly);

		// Extra state is added through ResourceStateSaver before the base class saves its own.
		ResourceStateSaver.getInstance(this).saveState(outState);
		super.onSaveInstanceState(outState);
	}



	@Override
    public void rightBtnClick() {
        
        // Hides the text editor panel before the values are stored.
        mNormalTextView.setVisibility(View.GONE);
        
        //保存时，编辑结果保存到当前拼装实体的零件中
        customText.setTextColor("#" + Integer.toHexString(textColor));
        // toHexString gives lowercase hex, for example 0xFF336699 becomes "#ff336699".
        // It drops leading zeros when alpha is below 0x10.
        customText.setShadowColor("#" + Integer.toHexString(shadowColor));
        customText.setShadowSize(shadowSize);


        // Reads the id from the intent extra here, while getCommonResource below uses the
        // resourceId field.
        String commonResourceId = getIntent().getStringExtra("commonresource_id");
        ScreenSaverManager sm = ScreenSaverManager.getInstance(this);
        CommonResource cr = sm.getResourceById(commonResourceId);


        // The text reaches the editor folder's modules.xml here, before that folder is zipped below.
        AssemblyDownloader.getInstance();
        // These steps run before the try block, so a failure while zipping still leaves the
        // assembly applied and the change broadcast sent.
        AssemblyDownloader.getInstance().applyAssembly(cr, mCustomTextAssembly);
        new ScreenMainResourceCenter(this).applyResource(this, cr, true);
        DataCache.getInstance().putData("7", "edit_text");

        // Announces the change to receivers registered for this action.
        this.sendBroadcast(new Intent("edit_allview_change"));
        try {
            String edit_zip_path = ResourcePaths.getZipPath(getCommonResource(), getApplicationContext());
            // Splits the zip path into folder and file name. For "/a/b/c.zip", slashIndex is 4, name is
            // "c.zip" and folder is "/a/b/". replace removes every occurrence of name, not only
            // the last one.
            int slashIndex = ResourcePaths.getZipPath(getCommonResource(), this).lastIndexOf("/");
            String name = edit_zip_path.substring(slashIndex + 1, ResourcePaths.getZipPath(getCommonResource(), this).length());
            String folder = ResourcePaths.getZipPath(getCommonResource(), this).replace(name, "");
            // Marks the resource as user made, writes its description XML, then zips the editor
            // directory into folder plus name, in that order.
            getCommonResource().setIsDiyScreen(true);
			ScreenResourceManager.writeResourceXml(getCommonResource(), ResourcePaths.getDescriptionPath(getCommonResource(), this));
        	ScreenResourceManager.zipResourceFolder(ResourcePaths.getEditorDir(this), folder, name);
        } catch (Exception e) {
        	// Any exception in this block shows a failure toast and returns, so the user stays on
        	// this screen and EditActivity is not started.
        	e.printStackTrace();
        	Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        	return;
        }


        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing EditActivity and
        // delivers this intent to it through onNewIntent instead of creating a new instance.
        Intent intent = new Intent(this, EditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
