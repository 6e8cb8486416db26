/*
 * Lets the signed-in user view and edit a profile: avatar, name, sex, age, signature and address.
 * On create it requests the stored details through NetWorkRequest, and getActivityHttpsString
 * fills the views and seeds the values a later submit sends back. Dialog callbacks, the gallery or
 * camera result, and the city picker update the views and shared state such as picFileFullname,
 * sexFlag, oldFlag and city. Confirming posts a multipart form on a background thread, which
 * reports an outcome code to mHandler on the main thread. On success, setCommuser pushes name, sex
 * and possibly the new portrait to the community profile through ManageCommunity.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.city.City;
import com.dorrerix.golf.city.CitySelectActivity;
import com.dorrerix.golf.community.ManageCommunity;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.OldDialog;
import com.dorrerix.golf.dialogs.PhotoDialog;
import com.dorrerix.golf.dialogs.SexDialog;
import com.dorrerix.golf.net.HttpClientHelper;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.utils.TakeCameraUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * App个人中心界面
 * 
 */
@ContentView(R.layout.activity_userdata)
public class UserDataActivity extends BaseStatisticsActivity implements
		PhotoDialog.PicChoiceStyleListener, SexDialog.SexDialogListener,
		OldDialog.OldDialogListener, NetWorkRequest.HttpsActivityCallBack {
	/** 头部左上角按钮 **/
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	/** 用户等级 **/
	@ViewInject(R.id.userdata_level)
	private TextView userdata_level;

	/** 用户头像 **/
	@ViewInject(R.id.userdata_icon)
	private ImageView userdata_icon;
	/** 用户姓名 **/
	@ViewInject(R.id.userdata_name)
	private EditText userdata_name;
	/** 用户性别 **/
	@ViewInject(R.id.userdata_sex)
	private TextView userdata_sex;
	@ViewInject(R.id.userdata_sex_side)
	private LinearLayout userdata_sex_side;

	@ViewInject(R.id.userdate_age)
	private TextView userdate_age;
	@ViewInject(R.id.userdate_age_side)
	private LinearLayout userdate_age_side;
	/** 用户个性签名 **/
	@ViewInject(R.id.userdata_text)
	private EditText userdata_text;
	/** 用户地址 **/
	@ViewInject(R.id.userdata_address)
	private TextView userdata_address;
	@ViewInject(R.id.userdata_address_side)
	private LinearLayout userdata_address_side;

	/** 头部中间按钮 **/
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	/** 头部右上角按钮 **/
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	/** 确认提交 **/
	@ViewInject(R.id.userdate_confirm)
	private TextView userdate_confirm;

	/** 用户头像Url **/
	private String userIcon;
	/** 本地调用相册图片Uri **/
	private Uri uri;
	/** 选中的头像图片 **/
	private Bitmap bitmap;
	/** 用户性别标志,1为男，0为女 **/
	private String sexFlag = "1";
	/**
	 * Age string sent as user_age; "0" until the server details or the age dialog replace it.
	 */
	private String oldFlag = "0";
	/** 图片文件 **/
	private String picFileFullname = "";
	/** 网络请求数据List **/
	private List<BasicNameValuePair> datas = null;
	/** 网络请求 **/
	private NetWorkRequest post = null;
	/** 用户详细信息数据List **/
	private List<Map<String, Object>> list = null;

	/** 选取图片的Intent **/
	private Intent intent;
	/** 等级名称 **/
	private String levelName;
	/**
	 * Last City returned by CitySelectActivity; null until one is picked, and handed back to the
	 * picker each time it opens.
	 */
	private City city;
	/**
	 * These three are filled by getRequireInfo on the main thread and then read by the upload
	 * thread.
	 */
	private String name;
	private String text;
	private String address;
	/** 图片更改标志 **/
	private boolean isIConChanged = false;
	/** 社区用户信息 **/
	private CommUser mCommUser;
	/** 需要在社区更换的用户性别 **/
	private int mySex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields and @OnClick methods, so every view access below depends on
		// this running first.
		ViewUtils.inject(this);
		
		// Must be non-null, since it is dereferenced in the log line below and again in
		// setCommuser.
		mCommUser = CommConfig.getConfig().loginedUser;
		
		custom_title_left.setText("返回");
		coustom_title_centre.setText("编辑个人资料");
		coustom_title_right.setVisibility(View.GONE);

		// The level label changes only for a non-empty extra; otherwise the layout's own text
		// stays.
		levelName = getIntent().getStringExtra("levelName");
		if (levelName != null && !"".equals(levelName)) {
			userdata_level.setText(levelName);
		}

		list = new ArrayList<Map<String, Object>>();

		datas = new ArrayList<BasicNameValuePair>();
		// Request id 0; the reply arrives in getActivityHttpsString, which fills the form.
		post = new NetWorkRequest(this, datas, Connector.PATH_USERINFODETAIL, 0);
		post.PostActivityAsyncTask();
		
		L.e(getClass().getSimpleName(),"id:" + mCommUser.id + "," + mCommUser.toString());

	}


	/** 修改头像 */
	@OnClick(2131427767)
	public void onCLickLLUserdataIcon(View v) {
		// Both the avatar row and the avatar image open the same sheet; the choice comes back
		// through onclik.
		PhotoDialog.ShowSheet(activity, this);
	}

	@OnClick(2131427768)
	public void onCLickIcon(View v) {
		PhotoDialog.ShowSheet(activity, this);
	}

	/** PhotoDialog.Java Start */
	@Override
	public void onclik(int whichButton) {
		// Button 0 opens a JPEG picker answering request 0, button 1 shoots a photo answering
		// request 1, and any other value does nothing.
		switch (whichButton) {
		case 0:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
			startActivityForResult(intent, 0);
			break;
		case 1:
			File outFile = TakeCameraUtils.takepicture(activity);
			if (outFile != null) {
				// The path is saved before the camera starts because onActivityResult decodes the
				// photo from picFileFullname, not from the returned intent.
				picFileFullname = outFile.getAbsolutePath();
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, 1);
			}
			break;
		default:
			break;
		}

	}

	/** PhotoDialog.Java Over */

	/** 接收返回信息 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getContentResolver();
		// Request 0 is the gallery, 1 the camera and 3 the city picker; any other code is ignored.
		if (requestCode == 0) {/* 选择照片 */
			getPic(resultCode, data, resolver);
		} else if (requestCode == 1) {/* 拍摄照片 */
			if (!(picFileFullname == null || "".equals(picFileFullname))) {
				if (resultCode == RESULT_OK) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves each side, so a 4000x3000 photo decodes as 2000x1500,
					// a quarter of the pixels.
					options.inSampleSize = 2;
					bitmap = BitmapFactory.decodeFile(picFileFullname, options);
					// readPictureDegree yields 0, 90, 180 or 270; a positive angle rotates a copy,
					// e.g. 90 turns a 2000x1500 bitmap into 1500x2000.
					int degree = readPictureDegree(picFileFullname);
					if (degree <= 0) {
						userdata_icon.setImageBitmap(bitmap);
					} else {
						Matrix matrix = new Matrix();
						matrix.postRotate(degree);
						if (bitmap != null && matrix != null) {
							bitmap = Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(),
									matrix, true);
							userdata_icon.setImageBitmap(bitmap);
						}
					}

				} else if (resultCode == RESULT_CANCELED) {
					// Clearing the path makes a later submit send the existing icon URL rather
					// than a file.
					picFileFullname = "";
					/** 用户取消了图像捕获 **/
					Toast.makeText(activity, "用户取消了图像捕获", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(activity, "拍照失败", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (resultCode == 8 && requestCode == 3) {
			city = data.getParcelableExtra("city");
			address = city.getProvince() + city.getCity() + city.getDistrict();
			userdata_address.setText(address);
		}
	}

	/** 设置选中照片进ImageView */
	public void getPic(int resultCode, Intent data, ContentResolver resolver) {
		// Acts only on RESULT_OK with external storage mounted; in every other case
		// picFileFullname and the avatar stay as they were.
		if (resultCode == RESULT_OK) {
			// 判断手机是否有SD卡
			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				uri = data.getData();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				String[] proj = { MediaStore.Images.Media.DATA };
				// The DATA column gives the file path of the picked image, which is later uploaded
				// as a file. A picker without that path has the image copied to the cache, and
				// the copy is uploaded.
				Cursor actualimagecursor = managedQuery(uri, proj, null, null,
						null);
				int actual_image_column_index = actualimagecursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				actualimagecursor.moveToFirst();
				// getColumnIndex returns -1 when the provider has no DATA column, which leaves the
				// path null.
				picFileFullname = actual_image_column_index < 0 ? null : actualimagecursor
						.getString(actual_image_column_index);
				if (TextUtils.isEmpty(picFileFullname)) {
					// The fixed cache name means each new pick overwrites the previous copy.
					File copy = new File(getCacheDir(), "icon.jpg");
					try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
						byte[] buffer = new byte[8192];
						// read returns -1 at end of stream, which ends the loop.
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
						picFileFullname = copy.getPath();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				bitmap = BitmapFactory.decodeFile(picFileFullname, options);
				userdata_icon.setImageBitmap(bitmap);
				// Marks the avatar as changed, so setCommuser also uploads this bitmap as the
				// community portrait.
				isIConChanged = true;
			}
		}
	}

	/** 修改年龄 */
	@OnClick(2131427772)
	public void onClickOld(View v) {
		OldDialog.ShowSheet(activity, this);
	}

	@Override
	public void onclikOld(int whichButton) {

		// The label shows the raw value, while user_age gets "0" for any value of zero or below.
		userdate_age.setText(whichButton+"" );
		if (whichButton <= 0) {
			oldFlag = "0";
		} else {
			oldFlag = whichButton + "";
		}
		
	}
	
	/** 修改性别 */
	@OnClick(2131427770)
	public void onClickSex(View v) {
		SexDialog.ShowSheet(activity, this);
	}

	/** SexDialog.java Start */
	@Override
	public void onclikSex(int position) {
		// Position 0 means male and 1 female; sexFlag is the string sent to the server, mySex the
		// int used for the community profile and the broadcast.
		switch (position) {
		case 0:
			userdata_sex.setText("男");
			sexFlag = "1";
			mySex = 1;
			break;
		case 1:
			userdata_sex.setText("女");
			sexFlag = "0";
			mySex = 0;
			break;
		default:
			break;
		}
	}

	/** SexDialog.java Over */

	/** 选择城市 */
	@OnClick(2131427775)
	public void onClickCity(View v) {
		// The result comes back to onActivityResult as request 3.
		Intent in = new Intent(this, CitySelectActivity.class);
		in.putExtra("city", city);
		startActivityForResult(in, 3);
	}


	public void getRequireInfo() {
		// Address is read from its view, which holds either the server value or the last picked
		// city.
		name = userdata_name.getText().toString();
		text = userdata_text.getText().toString();
		address = userdata_address.getText().toString();
	}

	/** 提交用户界面个人信息 */
	@OnClick(R.id.userdate_confirm)
	public void onClickConfirm(View v) {
		// Field snapshots are taken on the main thread before the worker thread starts.
		getRequireInfo();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				HttpClient client = HttpClientHelper.getHttpClient();
				HttpPost post = new HttpPost(Connector.PATH_LOADUSERINFO);
				MultipartEntity mpEntity = new MultipartEntity();
				try {
					L.e("图片路径：", "picFileFullname:" + picFileFullname);
					// This broadcast is sent only after a 200 reply, carrying userIcon and sex
					// extras.
					Intent intent = new Intent("com.dorrerix.golf.activity.UserDataActivity.modifyPersonInfo");
					// With no new image, user_icon goes as text: the existing full icon URL, or an
					// empty string when none was loaded.
					if (picFileFullname == null || "".equals(picFileFullname)) {
						L.e("个人信息提交请求：", "无图片");
						if (userIcon == null) {
							mpEntity.addPart("user_icon", new StringBody(""));
						} else {
							mpEntity.addPart("user_icon", new StringBody(userIcon));
						}
						mpEntity.addPart("user_name", new StringBody(name));
						mpEntity.addPart("user_gender", new StringBody(sexFlag));
						mpEntity.addPart("user_age", new StringBody(oldFlag));
						mpEntity.addPart("user_signature", new StringBody(text));
						mpEntity.addPart("user_address", new StringBody(address));
						post.setEntity(mpEntity);
						HttpResponse response = client.execute(post);
						// On 200, the order is: save sex, broadcast, parse the reply, save the
						// icon, then post code 0; a parse failure after the broadcast lands in the
						// catch as code 2.
						if (response.getStatusLine().getStatusCode() == 200) {
							spo.SaveUserSex(mySex + "");
							intent.putExtra("userIcon", userIcon);
							intent.putExtra("sex", mySex);
							sendBroadcast(intent);
							String content = EntityUtils.toString(response.getEntity(), "utf-8");
							L.e("上传个人中心信息反馈结果",content);
							// Expects a JSON array whose first object holds userDetailInfo with a
							// uiIcon field.
							JSONObject jsonObject = JSONArray.parseArray(content).getJSONObject(0).getJSONObject("userDetailInfo");
							String newIcon = jsonObject.getString("uiIcon");
							spo.SaveSelfIcon(newIcon);
							msg.what = 0;
							mHandler.sendMessage(msg);
						} else {
							msg.what = 1;
							mHandler.sendMessage(msg);
						}

					} else {
						L.e("个人信息提交请求：", "有图片" + picFileFullname + "!");
						File file = new File(picFileFullname);
						// Integer division counts whole mebibytes: 2,500,000 bytes gives 2441 KB,
						// then 2, and is rejected; 2,000,000 bytes gives 1953 KB, then 1, and is
						// uploaded.
						int size = (int) (file.length() / 1024 / 1024);
						if (size >= 2) {
							msg.what = 3;
							mHandler.sendMessage(msg);
						} else {
							FileBody fileBody = new FileBody(file);
							mpEntity.addPart("user_icon", fileBody);
							mpEntity.addPart("user_name", new StringBody(name));
							mpEntity.addPart("user_gender", new StringBody(sexFlag));
							mpEntity.addPart("user_age", new StringBody(oldFlag));
							mpEntity.addPart("user_signature", new StringBody(text));
							mpEntity.addPart("user_address", new StringBody(address));
							post.setEntity(mpEntity);
							// SO_TIMEOUT is in milliseconds, so the file upload waits up to 30 s
							// for data; the text-only branch sets no timeout here.
							client.getParams().setParameter(
									CoreConnectionPNames.SO_TIMEOUT,
									new Integer(30000));
							HttpResponse response = client.execute(post);
							if (response.getStatusLine().getStatusCode() == 200) {
								spo.SaveUserSex(mySex + "");
								// In this branch the extra carries the local file path, not a
								// server URL.
								intent.putExtra("userIcon", picFileFullname);
								intent.putExtra("sex", mySex);
								sendBroadcast(intent);
								String content = EntityUtils.toString(
										response.getEntity(), "utf-8");
								L.e("上传个人中心信息反馈结果",content);
								JSONObject jsonObject = JSONArray.parseArray(content).getJSONObject(0).getJSONObject("userDetailInfo");
								String newIcon = jsonObject.getString("uiIcon");
								spo.SaveSelfIcon(newIcon);
								msg.what = 0;
								mHandler.sendMessage(msg);
							} else {
								msg.what = 1;
								mHandler.sendMessage(msg);
							}
						}
					}

				} catch (Exception e) {
					// Any exception, network or JSON parsing, ends as code 2.
					L.e("请求修改个人中心信息失败", e.getMessage());
					msg.what = 2;
					mHandler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * Runs on the main thread from handler code 0. A sex flag of "0" or "1" sets the gender; any
	 * other number leaves it unchanged, and a non-numeric one makes parseInt throw.
	 */
	private void setCommuser(String sName, String sSexFlag) {
		mCommUser.name = sName;
		switch (Integer.parseInt(sSexFlag)) {
		case 0:
			mCommUser.gender = CommUser.Gender.FEMALE;
			break;
		case 1:
			mCommUser.gender = CommUser.Gender.MALE;
			break;
		default:
			break;
		}
		L.e("社区个人信息修改结果","id:" + mCommUser.id + "," + mCommUser.toString());
		ManageCommunity.updateUserProfile(activity, mCommUser);
		// With a changed avatar, the portrait bitmap is uploaded and the screen is not finished
		// here; otherwise it closes with the slide animation.
		if (isIConChanged) {
			ManageCommunity.updateUserPortrait(activity, bitmap);
		} else {
			UserDataActivity.this.finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		}
	}

	/** 更新UI界面并返回主页 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes come from the upload thread: 0 success, 1 non-200 reply, 2 exception, 3 image
			// of 2 MB or more.
			switch (msg.what) {
			case 0:
				// Passes the name and sexFlag snapshots taken when the upload started.
				setCommuser(name, sexFlag);
				break;
			case 1:
				Toast.makeText(activity, "个人信息修改失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Toast.makeText(activity, "个人信息修改异常,请重试", Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				Toast.makeText(UserDataActivity.this,
						"图片过大，请选择2M以内的图片", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Field initializers run in textual order, so this must stay below mHandler; above it,
	 * mHandler would still be null here. Each upload thread takes a new Message, since a sent one
	 * is recycled by the Looper.
	 */
	private Message msg = mHandler.obtainMessage();

	/** 返回上一个界面 */
	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		UserDataActivity.this.finish();
	}

	/** HTTPS返回数据，将返回数据存入List集合中 */
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		L.e(getClass().getSimpleName()+"-->个人信息", stringRequest);
		// A null or empty reply is ignored, so the form keeps its layout defaults.
		if (stringRequest == null || "".equals(stringRequest)) {
			return;
		} else {
			// The check looks for "error" anywhere in the reply text; only the first parsed error
			// is shown.
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
				list.clear();
				list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(this, list.get(0).getError()
						.toString());
			} else {
				BitmapUtils bitmapUtils = new BitmapUtils(activity);
				bitmapUtils.configDefaultLoadingImage(R.drawable.yigaoicon);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
				// RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888.
				bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
				// Only a reply containing uiAge is parsed as details; any other reply shows the
				// third-party icon from spo.
				if (ErrorUtils.containsString(stringRequest, "uiAge")) {
					list.clear();
					list.addAll(JsonAnalysis.JSONUserDetailInfo(stringRequest));
					if (list != null && list.size() > 0) {
						Object uiIcon = list.get(0).get("uiIcon");
						// userIcon holds the full URL, PATH_PICTURE plus uiIcon, or null when
						// absent; a submit without a new image sends this value back.
						userIcon = uiIcon == null ? null : Connector.PATH_PICTURE
								+ uiIcon.toString();
						if (list.get(0).get("uiIcon") == null
								|| "".equals(list.get(0).get("uiIcon")
										.toString())) {
							bitmapUtils.display(userdata_icon,
									spo.ReadThirdIcon());
						} else {
							// spo keeps the bare uiIcon value, not the full URL.
							spo.SaveSelfIcon(list.get(0).get("uiIcon")
									.toString());
							bitmapUtils.display(userdata_icon, userIcon);
						}
						userdata_name.setText(list.get(0).get("uiName")
								.toString());
						String sex = list.get(0).get("uiGender")
								.toString();
						// Seeds mySex, sexFlag and oldFlag from the server so that a submit without
						// touching the sex or age dialog keeps the stored values.
						mySex = Integer.parseInt(sex);
						sexFlag = sex;
						spo.SaveUserSex(sex);
						// Any value other than "1" is shown as female.
						if ("1".equals(sex)) {
							userdata_sex.setText("男");
						} else {
							userdata_sex.setText("女");
						}
						userdate_age.setText(list.get(0).get("uiAge").toString());
						oldFlag = list.get(0).get("uiAge").toString();
						userdata_text.setText(list.get(0).get("uiSignature")
								.toString());
						userdata_address.setText(list.get(0).get("uiAddress")
								.toString());
					} else {
						bitmapUtils.display(userdata_icon, spo.ReadThirdIcon());
					}
				} else {
					bitmapUtils.display(userdata_icon, spo.ReadThirdIcon());
				}
			}
		}
	}

	/** 读取图片属性：旋转的角度 */
	public static int readPictureDegree(String path) {
		// EXIF orientation maps to 90, 180 or 270 degrees; every other value, including a missing
		// tag read as ORIENTATION_NORMAL, and any IOException give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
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
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
}
