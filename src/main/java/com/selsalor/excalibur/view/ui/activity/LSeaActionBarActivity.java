/*
 * Base activity that shows a shared title bar, with the subclass's own layout placed in the
 * fl_basis container below it. onCreate installs the frame, binds the title views and then calls
 * the subclass hooks in a fixed order. The setContentView and findViewById overrides send content
 * and lookups to the subclass view. The class also offers a reusable loading dialog and a toast
 * helper.
 */
package com.selsalor.excalibur.view.ui.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalor.excalibur.R;
import com.selsalor.excalibur.basis.activity.BasisActivity;
import com.selsalor.excalibur.utils.LSeaToastUtils;
import com.selsalor.excalibur.view.ui.dialog.LSeaLoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * @Description: 公共使用的标题栏
 */

public abstract class LSeaActionBarActivity extends BasisActivity {
	protected TextView tv_title_center, tv_title_right;
	protected ImageView iv_title_left, iv_title_right,iv_title_right2;
	protected FrameLayout fl_basis;
	/**
	 * This is an instance field, so it is null in every new activity, and ImageLoader is
	 * initialised again on each onCreate.
	 */
	protected ImageLoaderConfiguration config = null;
	private View inflate;
	private LSeaLoadingDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls super to install the frame layout, because the override below would try to add it
		// to fl_basis, which does not exist yet.
		super.setContentView(R.layout.activity_lsea_action_bar);
		if (config == null) {
			config = new ImageLoaderConfiguration.Builder(this).build();
			ImageLoader.getInstance().init(config);
		}

		// Uses super.findViewById because the override searches only the content view, which is
		// still null at this point.
		tv_title_center = (TextView) super.findViewById(R.id.tv_title_center);
		tv_title_right = (TextView) super.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) super.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) super.findViewById(R.id.iv_title_right);
		iv_title_right2 = (ImageView) super.findViewById(R.id.iv_title_right2);
		fl_basis = (FrameLayout) super.findViewById(R.id.fl_basis);
		iv_title_left.setImageResource(R.mipmap.lsea_arrow_left);
		iv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftFinish();
			}
		});
		// Hook order matters: findViews relies on the content view that loadViewLayout is expected
		// to set through setContentView.
		loadViewLayout();
		findViews();
		logicData();
		addListener();
	}

	protected void leftFinish() {
		LSeaActionBarActivity.this.finish();
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// The layout is inflated with no parent and then put into fl_basis by the View overload.
		inflate = getLayoutInflater().inflate(layoutResID, null);
		setContentView(inflate);
	}

	// 内容视图放入标题栏下方的容器
	@Override
	public void setContentView(View view) {
		inflate = view;
		// Clears the old content first, so only one content view stays in the container.
		fl_basis.removeAllViews();
		fl_basis.addView(view);
	}

	@Override
	public View findViewById(int id) {
		// Searches only the subclass content, so title bar views are not found here; before any
		// content is set, inflate is null and this throws.
		return inflate.findViewById(id);
	}

	public void showLoading() {
		// Creates the dialog once and reuses it for later calls.
		if (dialog == null) {
			dialog = new LSeaLoadingDialog(this);
		}
		dialog.show();
	}

	public void dimessLoading() {
		if (dialog != null)
			dialog.dismiss();
	}
     /**
     * 统一的Toast
     */
     public void showToast(String string){
    	LSeaToastUtils.show(baseContext, string);
    }

	protected abstract void loadViewLayout();

	protected abstract void findViews();

	protected abstract void addListener();

	protected abstract void logicData();
}
