/*
 * Shows the signed-in user's profile header (name, level, gender badge, avatar and cover image)
 * above a single PersonDataFragment tab. onCreate fills the header from the intent and the stored
 * preferences object spo, positions the overlapping views in getView, and sends a user-info
 * request whose reply, handled in getActivityHttpsString, loads the cover image. Tapping the cover
 * text opens PhotoDialog, and the chosen source comes back through onclik. onActivityResult then
 * decodes the picked or captured file into picFileFullname, shows it, and getRequest uploads that
 * file on a background thread. The avatar is refreshed by the modify-person-info broadcast, and
 * the gender badge is refreshed in onRestart.
 */
package com.dorrerix.golf.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.BroadcastReceiver.MofidyPersonInfoBroadcastCallback;
import com.dorrerix.golf.BroadcastReceiver.MyModifyPersonInfoBroadcastReceiver;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.RadioButtonTabAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.bean.userbasic.UserBasic;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.PhotoDialog;
import com.dorrerix.golf.fragment.progress.PersonDataFragment;
import com.dorrerix.golf.net.HttpClientHelper;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.ScreenUtils;
import com.dorrerix.golf.utils.TakeCameraUtils;
import com.dorrerix.golf.view.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The layout is set by the ContentView annotation and bound by ViewUtils.inject in onCreate; the
 * three interfaces deliver the photo-source choice, the HTTP reply and the profile-change
 * broadcast.
 */
@ContentView(R.layout.activiy_username)
public class UsernameActivity extends BaseStatisticsFragmentActivity implements PhotoDialog.PicChoiceStyleListener,NetWorkRequest.HttpsActivityCallBack,MofidyPersonInfoBroadcastCallback{
	@ViewInject(R.id.custom_title)
	private LinearLayout custom_title;// 自定义标题布局
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;// 标题
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;// 标题右边
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;// 标题左边返回
	@ViewInject(R.id.username_layout)
	private LinearLayout username_layout;// 用户信息布局
	@ViewInject(R.id.username_name)
	private TextView username_name;// 用户姓名
	@ViewInject(R.id.username_groundpic)
	private ImageView username_groundpic;// 用户背景图
	@ViewInject(R.id.username_icon)
	private ImageView username_icon;// 用户头像
	@ViewInject(R.id.personlogin_sex)
	private CircleImageView username_sex; // 用户性别图标
	@ViewInject(R.id.personlogin_level)
	private TextView username_level_id; // 等级显示
	@ViewInject(R.id.username_level)
	private LinearLayout username_level;
	@ViewInject(R.id.username_levelname)
	private TextView username_levelname;
	@ViewInject(R.id.username_cover)
	private TextView username_cover;
	@ViewInject(R.id.username_settingdate)
	private LinearLayout username_settingdate;
	@ViewInject(R.id.progress_radioButtonId)
	private LinearLayout progress_radioButtonId;
	@ViewInject(R.id.rgs)
	private RadioGroup rgs;
	@ViewInject(R.id.rbn_one)
	private RadioButton rbn_one;

	/**
	 * Taken from the intent extra "username" and shown in both the title and the name field.
	 */
	private String username;
	private String levelName;// 等级名
	private String levelId;// 等级ID

	private List<Fragment> fragments = null;
	private Intent intent;
	/**
	 * Path of the picture to show and upload. For the camera it is set before the capture starts,
	 * so the result handler can find the file; for the gallery it is set after the pick.
	 */
	private String picFileFullname;
	private Bitmap bitmap;
	private Uri uri;
	/**
	 * Full avatar address handed to PagerDetailsActivity and UserDataActivity; onCreate and
	 * onBroadcastCallback keep it in step with the stored icon.
	 */
	private String userIconStr;//头像位置

	/**
	 * Parsed user-info reply; only the first element is read, for its background icon path.
	 */
	private List<UserBasic> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Makes the title bar's background drawable fully transparent.
		custom_title.getBackground().setAlpha(0);
		// Registers this activity as the receiver's callback, so a profile change reaches
		// onBroadcastCallback.
		MyModifyPersonInfoBroadcastReceiver.setBroadcastCallbackListener(this);
		username = getIntent().getStringExtra("username");
		levelName = spo.ReadLevelName();
		levelId=spo.ReadLevelId();
		custom_title_left.setText("返回");
		coustom_title_centre.setText(username);
		coustom_title_right.setVisibility(View.GONE);
		username_name.setText(username);
		username_levelname.setText(levelName);
		// A stored level id of "3", for example, is shown as "LV3".
		username_level_id.setText("LV"+levelId);
		setSexIcon();
		getView();
		fragments = new ArrayList<Fragment>();
		PersonDataFragment personDataFragment=new PersonDataFragment();
		Bundle bundle=new Bundle();
		bundle.putString("levelName", levelName);
		// The fragment receives the level name under the key "levelName".
		personDataFragment.setArguments(bundle);
		fragments.add(personDataFragment);
		rbn_one.setChecked(true);
		// Hands the one-item fragment list, the tab bar and the radio group to
		// RadioButtonTabAdapter, starting at index 0; the adapter object itself is not kept.
		new RadioButtonTabAdapter(this, getSupportFragmentManager(),
				fragments, progress_radioButtonId, R.id.username_layout, rgs, 0);
		BitmapUtils bitmapUtils2 = new BitmapUtils(activity);
		bitmapUtils2.configDefaultLoadingImage(R.drawable.yigaoicon);
		bitmapUtils2.configDefaultLoadFailedImage(R.drawable.yigaoicon);
		// RGB_565 stores 2 bytes per pixel instead of 4, which halves the avatar's memory.
		bitmapUtils2.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// A self-uploaded icon is a path relative to Connector.PATH_PICTURE, while a third-party
		// icon is used as a full address.
		if (!TextUtils.isEmpty(spo.ReadSelfIcon())) {
			userIconStr = Connector.PATH_PICTURE + spo.ReadSelfIcon();
			bitmapUtils2.display(
					username_icon,
					Connector.PATH_PICTURE
							+ spo.ReadSelfIcon());
			// The listener reads userIconStr when the avatar is clicked, not when the listener is
			// set, so a later broadcast update is what gets opened.
			username_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(UsernameActivity.this,PagerDetailsActivity.class);
					intent.putExtra("jsonstring", userIconStr);
					intent.putExtra("type", "coachericon");
					startActivity(intent);
				}
			});
		} else {
			userIconStr = spo.ReadThirdIcon();
			bitmapUtils2.display(username_icon,
					spo.ReadThirdIcon());
			username_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(UsernameActivity.this,PagerDetailsActivity.class);
					intent.putExtra("jsonstring", userIconStr);
					intent.putExtra("type", "coachericon");
					startActivity(intent);
				}
			});
		}
		// An empty parameter list is posted with request id 0; the reply arrives in
		// getActivityHttpsString.
		List<BasicNameValuePair> datas=new ArrayList<BasicNameValuePair>();
		NetWorkRequest post=new NetWorkRequest(activity, datas, Connector.PATH_USERINFOBASIC, 0);
		post.PostActivityAsyncTask();
	}

	/**
	 * Places the header overlays relative to a cover whose height is a third of the screen width.
	 * With width 1080 the cover is 360 tall; a 200x200 avatar gets topMargin 360-100=260, so its
	 * centre sits on the cover's bottom edge.
	 */
	public void getView() {
		int width = getResources().getDisplayMetrics().widthPixels;
		// UNSPECIFIED specs let each view report its natural size before the first layout pass.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// 背景图
		LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) username_groundpic
				.getLayoutParams();
		frameParams.width = width;
		frameParams.height = width / 3;
		username_groundpic.setLayoutParams(frameParams);
		// 头像获取
		int picHeadWidth = getViewWidthAndHeight(username_icon).get("WIDTH");
		int picHeadHeight = getViewWidthAndHeight(username_icon).get("HEIGHT");
		// 获取头像控件
		FrameLayout.LayoutParams linearParams1 = (FrameLayout.LayoutParams) username_icon
				.getLayoutParams();
		linearParams1.topMargin = frameParams.height - picHeadWidth / 2;
		linearParams1.gravity = Gravity.CENTER_HORIZONTAL;
		username_icon.setLayoutParams(linearParams1);
		// 性别
		int picSexHeight = getViewWidthAndHeight(username_sex).get("HEIGHT");
		FrameLayout.LayoutParams linearParams2 = (FrameLayout.LayoutParams) username_sex
				.getLayoutParams();
		// With a 40-pixel badge, the top margin is 360+50-20=390 and the left margin is
		// 540+50-20=570, which sets the badge on the lower right of the avatar.
		linearParams2.topMargin = frameParams.height + picHeadHeight / 4
				- picSexHeight / 2;
		linearParams2.leftMargin = (width / 2 + picHeadWidth / 4 - picSexHeight / 2);
		username_sex.setLayoutParams(linearParams2);
		// 等级
		int picLevelHeight = getViewWidthAndHeight(username_level_id).get(
				"HEIGHT");
		FrameLayout.LayoutParams linearParams3 = (FrameLayout.LayoutParams) username_level_id
				.getLayoutParams();
		// Integer steps matter here: for a 200-pixel avatar, 200/2/4*3 gives 75, so with a
		// 40-pixel label the left margin is 615 and the top margin is 360-100-20=240.
		linearParams3.topMargin = frameParams.height - picHeadHeight / 2
				- picLevelHeight / 2;
		linearParams3.leftMargin = width / 2
				+ picHeadWidth / 2 / 4 * 3;
		username_level_id.setLayoutParams(linearParams3);

		// 获取封面文本的宽度
		FrameLayout.LayoutParams frameParams4 = (FrameLayout.LayoutParams) username_cover
				.getLayoutParams();
		username_cover.measure(w, h);
		// For width 1080 the margins are left 720 and top 1080/16=67, then 67*3/2=100, using
		// integer division.
		frameParams4.setMargins(width / 3 * 2, width / 16 * 3 / 2, 0, 0);
		username_cover.setLayoutParams(frameParams4);
		// Measured again after the margins are set; width4 is taken from this second measurement.
		username_cover.measure(w, h);
		int width4 = username_cover.getMeasuredWidth();
		LinearLayout.LayoutParams frameParams5 = (LinearLayout.LayoutParams) username_settingdate
				.getLayoutParams();
		// The right margin is a third of the width minus the cover text width, e.g. 360-120=240.
		frameParams5.setMargins(0, 0, width / 3 - width4, 0);
		username_settingdate.setLayoutParams(frameParams5);
	}
	/**
	 * A null or empty reply is ignored. A reply containing "error" shows the first parsed error.
	 * Any other reply is parsed as UserBasic, and the first entry's bkIcon, appended to
	 * PATH_PICTURE, becomes the cover image, with banner_bg0 shown on failure.
	 */
	@Override
	public void getActivityHttpsString(String stringRequest,int id) {
		if (stringRequest != null
				&& !"".equals(stringRequest)) {
			if(ErrorUtils.containsString(stringRequest, "error")){
				List<RegisterLoginError> list=new ArrayList<RegisterLoginError>();
				list.clear();
				list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(activity, list.get(0).getError().toString());
			}else{
				list = new ArrayList<UserBasic>();
				list.clear();
				list.addAll(JsonAnalysis.JSONUserBasic(stringRequest));
				BitmapUtils bitmapUtils = new BitmapUtils(activity);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.banner_bg0);
				bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
				bitmapUtils.display(
						username_groundpic,
						Connector.PATH_PICTURE
								+ list.get(0).getUserBasicInfo()
										.getBkIcon());
			}
			
		}
	}

	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
			finish();
	}
	/**
	 * Opens the profile editor with the current avatar address and level name.
	 */
	@OnClick(R.id.username_settingdate)
	public void onClickSettingDate(View v){
		intent = new Intent(this,UserDataActivity.class);
		intent.putExtra("userIcon", userIconStr);
		intent.putExtra("levelName", levelName);
		startActivity(intent);
	}
	@OnClick(R.id.username_cover) 
	public void onClickCover(View v){
		// Shows the photo-source sheet; the choice returns through onclik.
		PhotoDialog.ShowSheet(activity, this);
	}
	// 选择图片来源：0 相册，1 拍照
	@Override
	public void onclik(int whichButton) {
		// Each button index doubles as the request code, so onActivityResult can tell the gallery
		// (0) from the camera (1).
		switch (whichButton) {
		case 0:
			intent = new Intent(Intent.ACTION_GET_CONTENT);

			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg"); // 选择图片
			startActivityForResult(intent, 0);
			break;
		case 1:
			// A null file means no capture is started, and picFileFullname keeps its old value.
			File outFile = TakeCameraUtils.takepicture(activity);
			if (outFile != null) {
				picFileFullname = outFile.getAbsolutePath();
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera writes to the given file, and the result intent may
				// carry no data, so the path is kept in the field.
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(outFile));// set the image file name
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, 1);
			}
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getContentResolver();
		// 相册选择图片返回
		if (requestCode == 0) {
			// A gallery result is handled only when it is RESULT_OK and external storage is
			// mounted.
			if (resultCode == RESULT_OK
					&& Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
				uri = data.getData();
				try {
					if (uri != null) {
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) username_groundpic
								.getLayoutParams();
						lp.width = ScreenUtils.getScreenWidth(activity);
						username_groundpic.setLayoutParams(lp);
						InputStream inputStream = resolver
								.openInputStream(uri);
						if (inputStream != null) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							// A sample size of 2 decodes at half width and half height, e.g.
							// 4000x3000 becomes 2000x1500, a quarter of the pixels.
							options.inSampleSize = 2;
							String[] proj = { MediaStore.Images.Media.DATA };
							// Both the bitmap and the upload read the file path taken from the
							// DATA column. A picker without that path has the stream copied to
							// the cache, and the copy's path is used.
							Cursor actualimagecursor = managedQuery(uri, proj,
									null, null, null);
							int actual_image_column_index = actualimagecursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							actualimagecursor.moveToFirst();
							// getColumnIndex returns -1 when the DATA column is absent, which
							// leads to the copy below.
							picFileFullname = actual_image_column_index < 0 ? null : actualimagecursor
									.getString(actual_image_column_index);
							if (TextUtils.isEmpty(picFileFullname)) {
								// Each copy overwrites the same cover.jpg in the app cache;
								// try-with-resources closes the output stream.
								File copy = new File(getCacheDir(), "cover.jpg");
								try (OutputStream out = new FileOutputStream(copy)) {
									byte[] buffer = new byte[8192];
									// Copying stops once read returns -1 at the end of the stream.
									for (int n; (n = inputStream.read(buffer)) > 0;) {
										out.write(buffer, 0, n);
									}
								}
								picFileFullname = copy.getPath();
							}
							bitmap = BitmapFactory.decodeFile(picFileFullname,
									options);
							username_groundpic.setImageBitmap(bitmap);
							// The upload starts only after the picture has been decoded and shown.
							getRequest();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// 拍照返回，按拍摄角度旋转后显示
		else if (requestCode == 1) {
			// The path must have been set in onclik before the camera started; -1 and 0 are the
			// values of RESULT_OK and RESULT_CANCELED.
			if (picFileFullname != null && !"".equals(picFileFullname)) {
				if (resultCode == -1) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					bitmap = BitmapFactory.decodeFile(picFileFullname, options);
					// A degree of 0 means no EXIF rotation. For 90 or 270 the rotated bitmap swaps
					// its width and height.
					int degree = readPictureDegree(picFileFullname);
					if (degree <= 0) {
						username_groundpic.setImageBitmap(bitmap);
						getRequest();
					} else {
						Matrix matrix = new Matrix();
						matrix.postRotate(degree);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), matrix,
								true);
						username_groundpic.setImageBitmap(bitmap);
						getRequest();
					}
				} else if (resultCode == 0) {
					Toast.makeText(activity, "用户取消了图像捕获", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(activity, "图像获取失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * HTTP runs on a new thread, and every toast is posted back with runOnUiThread.
	 */
	public void getRequest() {
		// 图片不超过2M时上传背景图
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				HttpClient httpclient = HttpClientHelper.getHttpClient();
				HttpPost httppost = new HttpPost(
						Connector.PATH_LOADUSEBACKGROUND);
				File file = new File(picFileFullname);
				// The size is truncated to whole megabytes: 2,097,151 bytes gives 1 and is
				// uploaded, while 2,097,152 gives 2 and is rejected.
				if (((int) (file.length() / 1024 / 1024)) >= 2) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(UsernameActivity.this, "图片过大，请选择2M以内的图片",
									Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					MultipartEntity mpEntity = new MultipartEntity(); // 文件传输
					ContentBody cbFile = new FileBody(file);
					// The form field name must match what the server expects, so it is kept as
					// written.
					mpEntity.addPart("backgroud_icon", cbFile);
					httppost.setEntity(mpEntity);
					HttpResponse response;
					String responseStr;
					try {
						response = httpclient.execute(httppost);
						HttpEntity resEntity = response.getEntity();
						// A success toast appears only for status 200 with a body containing
						// "bkIcon". Other 200 replies show nothing, any other status shows a
						// network error, and exceptions are only printed.
						if (200 == response.getStatusLine().getStatusCode()) {
							if (resEntity != null) {
								responseStr = EntityUtils
										.toString(response.getEntity());
								if (ErrorUtils.containsString(responseStr,
										"bkIcon")) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(activity, "上传成功",
													Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT)
											.show();
								}
							});
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	/**
	 * 读取照片的旋转角度
	 * 
	 * @param path
	 *            照片的绝对路径
	 * @return 角度
	 */
	public static int readPictureDegree(String path) {
		// Maps the EXIF orientation to clockwise degrees. Any other value, including flips, and
		// any IOException give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	// 测量控件宽高大小
	private Map<String, Integer> getViewWidthAndHeight(View mView) {
		// Measures the view without constraints and returns its natural size under the keys
		// "WIDTH" and "HEIGHT"; the view's measured size is updated as a side effect.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		mView.measure(w, h);
		int height = mView.getMeasuredHeight();
		int width = mView.getMeasuredWidth();
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("WIDTH", width);
		map.put("HEIGHT", height);
		return map;
	}
	/**
	 * The userIcon and sex arguments are not used. The stored icon is read again under the same
	 * self-versus-third-party rule as in onCreate.
	 */
	@Override
	public void onBroadcastCallback(String userIcon,int sex) {
		BitmapUtils bitmapUtils1 = new BitmapUtils(activity);
		bitmapUtils1.configDefaultLoadFailedImage(R.drawable.yigaoicon);
		bitmapUtils1.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		if (!TextUtils.isEmpty(spo.ReadSelfIcon())) {
			bitmapUtils1.display(
					username_icon,
					Connector.PATH_PICTURE
							+ spo.ReadSelfIcon());
			userIconStr = Connector.PATH_PICTURE +spo.ReadSelfIcon();
		}else {
			bitmapUtils1.display(username_icon, spo.ReadThirdIcon());
			userIconStr =spo.ReadThirdIcon();
		}
	}
	/**
	 * "1" shows the male badge and "0" the female badge. Any other non-null value hides the badge
	 * and uses the male background; null leaves both unchanged.
	 */
	private void setSexIcon() {
		if(spo.ReadUserSex()!=null){
			if ("1".equals(spo.ReadUserSex())) {
				username_sex.setVisibility(View.VISIBLE);
				username_sex.setImageResource(R.drawable.icon_sex_male);
				username_level_id.setBackgroundResource(R.drawable.view_radius_male);
			} else if("0".equals(spo.ReadUserSex())){
				username_sex.setVisibility(View.VISIBLE);
				username_sex.setImageResource(R.drawable.icon_sex_female);
				username_level_id.setBackgroundResource(R.drawable.view_radius_female);
			}else{
				username_sex.setVisibility(View.GONE);
				username_level_id.setBackgroundResource(R.drawable.view_radius_male);
			}
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Applies the stored sex again when the activity returns to the front, so a value stored
		// while another screen was open shows up.
		setSexIcon();
	}
}
