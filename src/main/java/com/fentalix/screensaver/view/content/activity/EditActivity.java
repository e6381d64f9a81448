/*
 * Edits one screen-saver resource passed in the "edit_commonresource" extra. Its assemblies are
 * bound into two lists, trait and common, and tapping an item opens the matching editor. onCreate
 * sets up views and receivers, then asks AssemblyDownloader to load the resource.
 * EditStateReceiver swaps the loading view for the content when loading ends, and
 * EditChangeReceiver rebinds the lists after an edit. onActivityResult hands image choices to
 * AssemblyDownloader. onDestroy restores the stored assemblies, resets the shared caches and
 * managers, and unregisters both receivers.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.LockPasswordConfig;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.data.ScreenCache;
import com.fentalix.screensaver.view.content.activity.edit.EditBgActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditHeaderChooseActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditSkinActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditVoiceActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditWpActivity;
import com.fentalix.screensaver.view.content.adapter.EditAllAdapter;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.screensaver.view.content.userdefind.activity.EditSSText;
import com.fentalix.tool.R;

public class EditActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{


	/**
	 * EditStateReceiver answers this action by opening the image chooser when its "what" extra is
	 * "2".
	 */
	public static final String OPEN_IMAGE_CHOICE="com.fentalix.ss.editactivity_open_image_choice";
	
	/**
	 * These fields are package-private because EditStateReceiver and EditChangeReceiver read and
	 * replace them directly.
	 */
	ListView traitList;
	
	ListView commonList;
	
	EditAllAdapter traitAdapter;
	
	EditAllAdapter commonAdapter;

    /**
     * EditChangeReceiver reads "choose_id_screen" from these preferences to decide whether to
     * reapply the lock screen.
     */
    SharedPreferences preferences;
	
	CommonResource resource;
	
	
    private ImageView backButton;
	
	
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this,"activity_edit_main"));
		// initView needs resource for the title and binding, so the extra is read first.
		// startDownload comes last because it uses the views initView finds.
		resource=getIntent().getParcelableExtra("edit_commonresource");
		initView();
		startDownload();
	}
	

	
	@Override
	protected void onResume() {
		super.onResume();
		// The preferences are opened on the first resume only.
		if (preferences == null)
		{
			preferences = getSharedPreferences("like_name", MODE_PRIVATE);
		}
	}
	
		/**
		 * startDownload shows loadingView and hides contentLayout. EditStateReceiver reverses this
		 * on any broadcast it receives.
		 */
		RelativeLayout contentLayout;
		ImageView loadingView;
	private void initView() {
		contentLayout=(RelativeLayout) findViewById(R.id(this, "edit_main_content"));
		backButton=(ImageView) findViewById(R.id(this, "edit_main_toplayout_back"));
		backButton.setOnClickListener(this);
		loadingView=(ImageView) findViewById(R.id(this, "edit_main_load"));
		ViewTreeObserver vto =loadingView.getViewTreeObserver();
		EditActivityPreDrawListener listener=new EditActivityPreDrawListener(this, loadingView);
		vto.addOnPreDrawListener(listener);
		traitList=(ListView)findViewById(R.id(this, "edit_main_trait_list"));
		traitList.setOnItemClickListener(this);
		commonList=(ListView)findViewById(R.id(this, "edit_main_common_list"));
		commonList.setOnItemClickListener(this);
		titleText=(TextView) findViewById(R.id(this, "edit_main_title_text"));
		titleText.setText(resource.getResourceTitle());
		// Both receivers are registered here and unregistered in onDestroy.
		IntentFilter filter=new IntentFilter();
		filter.addAction("screen_deitor_finish");
		filter.addAction("screen_deitor_error");
		filter.addAction(OPEN_IMAGE_CHOICE);
		registerReceiver(stateReceiver, filter);
		IntentFilter changeFilter=new IntentFilter();
		changeFilter.addAction(EditChangeReceiver.ACTION_IMAGE_CHANGE);
		changeFilter.addAction(EditChangeReceiver.ACTION_IMAGE_CHANGE_DEL);
		registerReceiver(changeReceiver,changeFilter );
		
		// The lists are bound from the stored resource before startDownload hides the content.
		bindResource(resource);
	}
	
	void startDownload(){
		loadingView.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		AssemblyDownloader.getInstance().load(this, resource);
	}
	
	/**
	 * Only the argument's id is used. The stored copy from ScreenSaverManager is bound into
	 * ScreenCache, and new adapters are built from its trait and common assembly lists.
	 */
	void bindResource(CommonResource resource){
		CommonResource r = ScreenSaverManager.getInstance(this).getResourceById(resource.getResourceId());
			ScreenCache.getInstance().bind(r);
		
		traitAdapter = new EditAllAdapter(this, ScreenCache.getInstance().getTraitAssemblys());
		commonAdapter = new EditAllAdapter(this, ScreenCache.getInstance().getCommonAssemblys());
		traitList.setAdapter(traitAdapter);
		commonList.setAdapter(commonAdapter);
	}
	
	/**
	 * Field initializers run during construction, so both receivers exist before initView
	 * registers them.
	 */
	private BroadcastReceiver stateReceiver = new EditStateReceiver(this);
	private BroadcastReceiver changeReceiver=new EditChangeReceiver(this);

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		//获取当前点击项
		if (listView == traitList) {
			// Trait items are routed by class id. "1" opens the background editor, "2" the image
			// chooser, "5" the voice editor and "7" the text editor, which gets the resource id
			// instead of the resource. Any other id does nothing.
			ScreenAssembly assembly = (ScreenAssembly) traitAdapter.getItem(position);
			
			String classId = assembly.getClassId();
			if (classId.equals("1")) {
				//背景
				Intent intent = new Intent(EditActivity.this,EditBgActivity.class);
				intent.putExtra("edit_assembly", assembly);
				intent.putExtra("edit_commonresource", resource);
				startActivity(intent);
			}else if (classId.equals("2")) {				
				AssemblyDownloader.getInstance();
				// The chosen image comes back through onActivityResult.
				AssemblyDownloader.openImageChooser(this);
			}else if (classId.equals("5")) {
				//语音
				Intent intent=new Intent(EditActivity.this,EditVoiceActivity.class);
				intent.putExtra("edit_assembly", assembly);
				intent.putExtra("edit_commonresource", resource);
				startActivity(intent);
			}else if (assembly.getClassId().equals("7")) {
				//用户定义标题
				Intent intent=new Intent(EditActivity.this,EditSSText.class);
				intent.putExtra("edit_assembly", (CustomTextAssembly)assembly);
				//传commonresouce_id
				intent.putExtra("commonresource_id", resource.getResourceId());
				startActivity(intent);
			}
			
		}else if (listView == commonList) {
			// Common items are routed by class id: "4" is the password and "3" the wallpaper. Any
			// other id does nothing.
			ScreenAssembly assembly = (ScreenAssembly) commonAdapter.getItem(position);
			String classId = assembly.getClassId();
			if (classId.equals("4")) {
				//密码
				
				//判断是否设置了锁屏密码
				if(SettingsStore.getInstance(this).getString("lock_password_group").equals("lock_password_no"))
				{
                    Intent intent = new Intent(this, PasswordTypeActivity.class);
					intent.putExtra("edit_assembly", assembly);
					intent.putExtra("edit_commonresource", resource);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(this, EditSkinActivity.class); //如果已设置，转换皮肤
                    intent.putExtra("edit_assembly", assembly);
					intent.putExtra("edit_commonresource", resource);
					startActivity(intent);
				}
			}else if (classId.equals("3")) {
				//墙纸
				Intent intent = new Intent(EditActivity.this,EditWpActivity.class);
				intent.putExtra("edit_assembly", assembly);
				intent.putExtra("edit_commonresource", resource);
				startActivity(intent);
			}
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Teardown clears ScreenCache and restores the stored resource's assemblies through
		// AssemblyDownloader. It then resets the DataCache, AssemblyDownloader,
		// AssemblyEditorManager and LockPasswordConfig singletons before unregistering both
		// receivers.
		ScreenCache.getInstance().clear();
		CommonResource r = ScreenSaverManager.getInstance(this).getResourceById(resource.getResourceId());
		ScreenCache.getInstance().clear();
		AssemblyDownloader.getInstance();
		AssemblyDownloader.restoreAssemblys(r.getAssemblys());
		
		DataCache.getInstance().reset();		
		AssemblyDownloader.getInstance().release();
		AssemblyEditorManager.getInstance(this).release();
		LockPasswordConfig.getInstance().reset();
		unregisterReceiver(changeReceiver);
		unregisterReceiver(stateReceiver);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This lookup runs before the cancel check. It supplies the class id for request 22 and is
		// passed to AssemblyDownloader for other codes.
		ScreenAssembly assembly=AssemblyDownloader.getInstance().getAssembly("2");
		// A cancelled result or missing data is ignored.
		if (resultCode==Activity.RESULT_CANCELED||data==null) {
			return;
		}
		// Request 22 opens the header chooser for the class "2" assembly. Any other code is handed
		// to AssemblyDownloader, and exceptions from it are logged and reported to the user.
		if (requestCode==22) {
			Intent intent=new Intent(EditActivity.this,EditHeaderChooseActivity.class);
			// The default assembly for that class provides the id and type extras for
			// EditHeaderChooseActivity.
			ScreenAssembly sassembly=AssemblyDownloader.getInstance().getDefaultAssembly(this, assembly.getClassId());
			intent.putExtra("whichId", sassembly.getId());
			intent.putExtra("whichType", sassembly.getClassId());
			intent.putExtra("resourceid", resource.getResourceId());
			startActivity(intent);
		}else {
			
			try {
				AssemblyDownloader.getInstance().handleActivityResult(this, requestCode,data, assembly);
			} catch (Exception e) {
				// a failed result is logged and reported
				Log.e("EditActivity", "handleActivityResult failed", e);
				Toast.makeText(this, "图片加载失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
		// Cancelled or empty results return early above, so super runs only for handled results.
		super.onActivityResult(requestCode, resultCode, data);
		
	}

}
