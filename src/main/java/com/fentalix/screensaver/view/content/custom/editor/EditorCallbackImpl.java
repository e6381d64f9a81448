/*
 * Implements the editor callbacks against a ScreenEditor and keeps its moduleParams map, which
 * pairs each module with its AssemblyRecord, in step with the AnimationContainer and the edit
 * panels. Selecting a module lifts it out of the container into the ModuleEditor, and
 * onModuleRemoved puts it back at a layer chosen from its record. Deleting or replacing a module
 * removes its folder from disk unless another module still points there. Saving either writes
 * straight to the current path or, in create mode, first asks for a name.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.custom.bean.AssemblyRecord;
import com.fentalix.tool.R;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class EditorCallbackImpl implements EditorCallbacks {

		final ScreenEditor owner;

		EditorCallbackImpl(ScreenEditor owner) {
			this.owner = owner;
		}

		@Override
		public void bindModuleData(BaseModule target, AssemblyRecord r) {
			owner.moduleParams.put(target, r);
		}

		@Override
		public void onModuleDeleted(BaseModule module) {
			owner.moduleParams.remove(module);
			// A module's folder is its parent's base directory plus getFolder(). Two modules share
			// files when these strings are equal.
			String path = module.getParent().getFile("", "").getAbsolutePath()
					+ "/" + module.getFolder();
			// 是否有其它模块在引用此文件夹
			List<BaseModule> m = owner.modules.getModules();
			boolean isCle = false;
			for (int i = 0; i < m.size(); i++) {
				if (m.get(i) != null) {
					String s = m.get(i).getParent().getFile("", "")
							.getAbsolutePath()
							+ "/"
							+ m.get(i).getFolder();
					if (s.equals(path)) {
						isCle = true;
					}
				}
			}
			// No module in the container resolves to this folder. It is renamed to a timestamp
			// name, which frees the original path, and the renamed folder is then deleted
			// recursively.
			if (!isCle) {
				String st = String.valueOf(System.currentTimeMillis());// 重命名文件，并清空其中的文件
				File fo = new File(path);
				File f = new File(module.getParent().getFile("", "")
						.getAbsolutePath()
						+ "/" + st);
				fo.renameTo(f);
				ScreenResourceManager.deleteRecursively(f);
			}
		}

		@Override
		public void onModuleUpdated(BaseModule module, AssemblyRecord r) {
			owner.controlView.clear();
			if (r.isType("5")) {// 类型为5的组件只保留一个，替换旧组件
				BaseModule d = null;
				// HashMap iteration order is unspecified. If several type "5" modules are bound,
				// which one gets replaced is arbitrary.
				Iterator it = owner.moduleParams.keySet().iterator();
				while (it.hasNext()) {
					BaseModule mm = (BaseModule) it.next();
					AssemblyRecord existingRecord = owner.moduleParams
							.get(mm);
					if (existingRecord.getType().equals(r.getType())) {
						d = mm;
						break;
					}
				}
				if (d != null) {
					// Files are removed only when the old module lives in a different folder.
					// Deleting a shared folder would take the new module's own files with it.
					if (!module.getFolder().equals(d.getFolder())) {
						String path = d.getParent().getFile("", "")
								.getAbsolutePath()
								+ "/" + d.getFolder();
						String st = String.valueOf(System.currentTimeMillis());// 重命名文件，并清空其中的文件
						File fo = new File(path);
						File f = new File(d.getParent()
								.getFile("", "").getAbsolutePath()
								+ "/" + st);
						fo.renameTo(f);
						ScreenResourceManager.deleteRecursively(f);
					}
					owner.modules.replaceModule(d, module);
					owner.moduleParams.remove(d);
				}
			}
			owner.moduleParams.put(module, r);
			// Type "0" records are never opened for editing. Every other updated module is
			// selected right away.
			if (!owner.moduleParams.get(module).isType("0")) {
				onModuleSelected(module);
			}
		}

		@Override
		public void onModuleSelected(BaseModule module) {
			// A record must already be bound for this module, through bindModuleData or
			// onModuleUpdated.
			final AssemblyRecord record = owner.moduleParams.get(module);
			owner.controlView.clear();
			if (!record.isType("0")) {
				// The module stays out of the container while ModuleEditor holds it.
				// onModuleRemoved is the method that reinserts it at its layer.
				owner.modules.removeModule(module);
				owner.controlView.setModule(module, record);
				owner.toolPanel.selectTypeById(record.getId());
			}
		}

		@Override
		public void onModuleRemoved(BaseModule target) {
			target.restart();
			// The background (flag "2", not draggable) goes under every part and the unlock group
			// (type "5") on top. The other reinsertion points count from the end of the list. With
			// 5 modules, type "3" goes at index 4 and untyped or other types at index 3. Below 3
			// modules they use addModule.
			int index = owner.modules.getModules().size();
			AssemblyRecord parm = owner.moduleParams.get(target);
			if (parm != null) {
				// The flag is tested before the types, so a record with flag "2" goes to index 0
				// whatever its type.
				if (parm.hasFlag("2")) {
					owner.modules.addModuleAt(target, 0);
					return;
				} else if (parm.isType("5")) {
					owner.modules.addModule(target);
					return;
				} else if (parm.isType("3")) {
					owner.modules.addModuleAt(target, index - 1);
					return;
				}
			}
			if (index < 3) {
				owner.modules.addModule(target);
			} else {
				owner.modules.addModuleAt(target, index - 2);
			}
		}

		@Override
		public void onSave() {
			owner.controlView.clear();
			// 此处存储分两种情况
			// 1=新的diy，需要用户输入一个有效名字：新名字的申请规则==字母+数字+中文
			// 当存储成功之后，会自动弹出当前资源详情界面
			// 2=更新已有的diy

			final List<BaseModule> m = owner.modules.getModules();
			// The last module is the top layer, and this line needs at least one module in the
			// container.
			BaseModule mm = m.get(m.size() - 1);
			if (mm instanceof BaseModuleGroup) {
				ArrayList<BaseModule> ms = (ArrayList<BaseModule>) ((BaseModuleGroup) mm).getChildren();
				for (BaseModule mc : ms) {
					if (!mc.getTagName().equals("unlock_nine")) {
						mc.getTagName();
					}
				}
			} else {
				mm.getTagName();
			}
			if (!owner.createMode) {
				owner.showWaitDialog();
				owner.waitDialog.show();
				// The modules are reset before captureView runs, because the snapshot argument is
				// evaluated after this loop. The save goes to the existing path with a null name.
				for (BaseModule moduleItem : (ArrayList<BaseModule>) owner.modules.getModules()) {
					moduleItem.reset();

				}
				ModuleFileUtil.saveModuleAsync(null, owner.context, owner.path,
						owner.title, owner.modules.getModules(),
						owner.moduleParams, owner.captureView(owner.previewView),
						new SaveCallback(this));
			} else {
				// In create mode the name dialog validates the name and then performs the save
				// itself.
				new NameInputListener(this, owner.context).show();
			}
		}

		@Override
		public void onOpen() {
			// Marks the editor as finishing and drops any wait dialog before recording the open
			// event under the module_diy counters.
			owner.finishing = true;
			if (owner.waitDialog != null) {
				owner.waitDialog.cancel();
				owner.waitDialog = null;
			}
			String module = owner.context.getString(R.string(owner.context, "module_diy"));
			String onceClassify = owner.context.getString(R.string(owner.context, "module_diy_once"));
			String eventClassify = owner.context.getString(R.string(owner.context, "module_diy_event"));
			DataCollector.getInstance(owner.context).recordOnceEvent(module, onceClassify, "open");
			DataCollector.getInstance(owner.context).recordEvent(module, eventClassify, "open");
		}

	}
