/*
 * Drives the sign-up screen where a logged-in user completes a profile before entering the main
 * screen: nickname, sex, avatar, birthday and location. On creation it fills in defaults, then
 * fetches the login user to prefill nickname and sex, and downloads that user's avatar, saves it
 * as a PNG and uploads it again. The picker dialogs and the image chooser write into shared fields
 * (birthdayDate, the selected country, province and city, and headUrl set by a successful upload),
 * and createAllUserInfo reads those fields when the enter button submits. A successful submit
 * opens MainActivity with gift counts, while confirming the back-key dialog logs out and returns
 * to LoginActivity.
 */
package com.zennoren.apollo.modules.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.syrenor.common.image.upload.ImageUploader;
import com.syrenor.common.image.upload.ImageUploaderConstant;
import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.image.util.SelectImageUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.EnvironmentUtil;
import com.syrenor.common.view.ApolloDialog;
import com.syrenor.common.view.RoundImageView;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.assets.province.City;
import com.zennoren.apollo.business.assets.province.Country;
import com.zennoren.apollo.business.assets.province.Province;
import com.zennoren.apollo.business.assets.province.ProvinceParser;
import com.zennoren.apollo.business.event.LogoutEvent;
import com.zennoren.apollo.business.login.common.ICallback;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.User;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.common.image.DefaultAvatarCropParam;
import com.zennoren.apollo.common.image.ImageChooser;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.login.LoginActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.HeadOpType;
import com.zennoren.apollo.protocol.protobuf.profile.HeadUrlInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.register.RegisterModifyUserResponseInfo;
import com.zennoren.apollo.util.LocationUtils;
import com.zennoren.apollo.widget.wheelview.CitySelectDialog;
import com.zennoren.apollo.widget.wheelview.DateSelectDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends TitleBarActivity implements View.OnClickListener {
	private EditText nickName;
	private RadioButton sexBoy, sexGirl;
	private RoundImageView head;
	private TextView birthday, location;
	private DateSelectDialog birthdaySelectDialog; // 选生日的对话框
	private CitySelectDialog citySelectDialog; // 选城市的对话框

	private PictureChooseDialog pictureChooseDialog; // 选头像的对话框

	/**
	 * Stays false until the login user's sex has been applied in initData, so the setChecked calls
	 * made there raise no notice dialog; every later change of the radio group does.
	 */
	private boolean hasSetSexData = false;

	/**
	 * Holds the file id returned by the last successful avatar upload; while it is null or empty,
	 * createAllUserInfo adds no HeadUrlInfo entry.
	 */
	private String headUrl; // 头像文件标识
	/**
	 * Built as year, month and day joined by hyphens; the default matches the date the birthday
	 * dialog opens on.
	 */
	private String birthdayDate = "1990-1-1"; // 生日
	/**
	 * These ids are used by initData to pre-select the country, province and city shown in the
	 * location row before the user picks anything.
	 */
	private static final int DEFAULT_COUNTRY_ID = 86;
	private static final int DEFAULT_PROVINCE_ID = 440000;
	private static final int DEFAULT_CITY_ID = 440300;
	// 国家
	private Country selectedCountry = Country.empty();
	// 省份
	private Province selectedProvince = Province.empty();
	// 城市
	private City selectedCity = City.empty();
	/**
	 * Login user delivered to initData's callback; read there to choose which avatar URL to
	 * download.
	 */
	private User userInfo;


	/**
	 * Guards against double submission: it is set when a request is sent and cleared only by a
	 * failure other than error code 4, because both success paths finish the activity.
	 */
	private boolean mIsSubmitting = false;

	@Override
	protected void initTitleBar() {
		// With both title-bar buttons hidden, the only way to leave the screen is through the
		// back-key dialog.
		titleBar.getLeftButton().setVisibility(View.GONE);
		titleBar.getRightButton().setVisibility(View.GONE);

	}
	/**
	 * The LogoutEvent is posted across processes first, then both managers drop their login state,
	 * and only after that is the login screen started and this activity finished.
	 */
	private void gotoLoginScreen() {
		InterProcessEventBus.getInstance().post(new LogoutEvent());
		LoginManager.getInstance().logout();
		UserManager.getInstance().logout();

		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();

		TutorialPlayer.init();
	}

	private void initView() { // 初始化UI
		nickName = (EditText) getViewById(R.id.et_nick_name);

		sexBoy = (RadioButton) getViewById(R.id.rb_sex_boy);
		sexGirl = (RadioButton) getViewById(R.id.rb_sex_girl);

		birthday = (TextView) getViewById(R.id.tv_birthday);
		location = (TextView) getViewById(R.id.tv_location);

		head = (RoundImageView) getViewById(R.id.iv_head);
		
		// The edit marker on the avatar stays hidden until an upload succeeds.
		View editIcon = findViewById(R.id.edit_icon);
		editIcon.setVisibility(View.GONE);

		findViewById(R.id.btn_enter_apollo).setOnClickListener(this);
		findViewById(R.id.btn_clear).setOnClickListener(this);
		findViewById(R.id.item_birthday).setOnClickListener(this);
		findViewById(R.id.item_location).setOnClickListener(this);
		findViewById(R.id.rl_photo).setOnClickListener(this);

		RadioGroup sexRadioGroup = (RadioGroup) findViewById(R.id.sex_radio_group);
		sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// After prefilling, any sex change shows a notice that sex can't be changed once
				// registration succeeds; the new choice is kept, the user is only informed.
				if (hasSetSexData) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							RegisterActivity.this);
					builder.setMessage("注册成功后，性别不可以修改");
					builder.setTitle("提示");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		});

		// Enforces the weighted nickname length limit on every edit, including the prefilled name.
		nickName.addTextChangedListener(mTextWatcher);

		showVideoBackground();
	}

	/**
	 * The default birthday and location are set first, so the form is complete even before the
	 * login user arrives through the asynchronous callback.
	 */
	private void initData() {
		// 设置默认值
		birthday.setText(birthdayDate);
		// 设置城市
		selectedCountry = ProvinceParser.getCountry(DEFAULT_COUNTRY_ID);
		selectedProvince = selectedCountry
				.getProvince(DEFAULT_PROVINCE_ID);
		selectedCity = selectedProvince
				.getCity(DEFAULT_CITY_ID);
		location.setText(LocationUtils.getCountryProvinceCityString(selectedCountry, selectedProvince,
				selectedCity, true));

		LoginManager.getInstance().getLoginUser(new ICallback<User>() {
			@Override
			public void start() {
			}

			@Override
			public void finished(User result) {
				dismissLoadingView();
				userInfo = result;

				// Prefers the large avatar URL and falls back to headUrl when it is empty; the
				// bitmap is requested at most 640 by 640.
				ImageRequest imageRequest = new ImageRequest(TextUtils.isEmpty(userInfo.headUrlBig) ? userInfo.headUrl
						: userInfo.headUrlBig, new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						// The downloaded bitmap is written as a quality-100 PNG to a fixed file
						// under the app's parent path, replacing any earlier contents. It is then
						// uploaded as if the user had chosen it, so headUrl gets a file id for the
						// existing avatar.
						String aveImage = EnvironmentUtil
								.getApolloParentPath() + File.separator
								+ "loginPic.png";
						FileOutputStream fos = null;
						try {
							File file = new File(aveImage);
							if (!file.exists()) {
								file.createNewFile();
							}
							fos = new FileOutputStream(aveImage);
							response.compress(Bitmap.CompressFormat.PNG, 100, fos);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						uploadImage(aveImage, false);
					}

				}, 640, 640, ImageView.ScaleType.CENTER, Bitmap.Config.ARGB_8888,
						new Response.ErrorListener() {

							// A failed download is ignored; the user can still choose an avatar by
							// hand.
							@Override
							public void onErrorResponse(VolleyError error) {

							}
						});

				ImageLoadManager.getInstance(RegisterActivity.this)
						.getRequestQueue().add(imageRequest);

				nickName.setText(result.nickName);
				// Places the cursor after the prefilled name.
				nickName.setSelection(nickName.length());
				// Sex code 1 checks the boy button and 2 the girl button; any other value leaves
				// both unchecked, so submit will ask for it.
				if (result.sex == 1) {
					sexBoy.setChecked(true);
				} else if (result.sex == 2) {
					sexGirl.setChecked(true);
				}
				hasSetSexData=true;
			}
		});
	}

	@Override
	public void onClick(View v) { // 点击事件
		switch (v.getId()) {
		case R.id.btn_clear:
			nickName.setText("");
			break;

		case R.id.rl_photo:
			showChooseHeadDialog();
			break;

		case R.id.item_birthday:
			showChooseBirthdayDialog();
			break;

		case R.id.item_location:
			showLocationDialog();
			break;

		case R.id.btn_enter_apollo:
			submitUserInfo();
			break;

		}
	}

	private void showChooseHeadDialog() {
		// The null check stops a second dialog while one is open, and the dismiss listener clears
		// the field so the next tap builds a fresh dialog; the birthday and location dialogs
		// follow the same pattern.
		if (pictureChooseDialog == null) {
			pictureChooseDialog = new PictureChooseDialog(this);
			pictureChooseDialog
					.setOnDialogClickListener(new PictureChooseDialog.OnDialogClickListener() {
						@Override
						public void onCameraClick() {
							// Both sources use the default avatar crop, and the result comes back
							// through onActivityResult.
							ImageChooser.chooseFromCamera(RegisterActivity.this, new DefaultAvatarCropParam());
						}

						@Override
						public void onGalleryClick() {
							ImageChooser.chooseFromGallery(RegisterActivity.this, new DefaultAvatarCropParam());

						}
					});

			pictureChooseDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							pictureChooseDialog = null;
						}
					});
			pictureChooseDialog.show();
		}
	}

	private void showChooseBirthdayDialog() {

		if (birthdaySelectDialog == null) {
			birthdaySelectDialog = new DateSelectDialog(this);
			// Each new dialog opens on 1990-1-1 rather than the previously chosen date, with a
			// minimum age of 18 passed to the picker.
			birthdaySelectDialog.setDate(1990, 1, 1);
			birthdaySelectDialog.setMinAge(18);

			birthdaySelectDialog.setBirthdayListener(new DateSelectDialog.OnBirthListener() {
				@Override
				public void onClick(String year, String month, String day) {
					// For example, a pick of 1995, 6 and 12 gives "1995-6-12", with month and day
					// joined exactly as the dialog delivers them.
					birthdayDate = year + "-" + month + "-" + day;
					birthday.setText(birthdayDate);
				}
			});

			birthdaySelectDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							birthdaySelectDialog = null;
						}
					});
			birthdaySelectDialog.show();
		}
	}

	private void showLocationDialog() {
		if (citySelectDialog == null) {
			citySelectDialog = new CitySelectDialog(this);
			citySelectDialog
					.setCitySelectedListener(new CitySelectDialog.OnCitySelectedListener() {
						@Override
						public void onClick(Country country,
								Province province, City city) {
							location.setText(LocationUtils.getCountryProvinceCityString(country, province, city, true));
							// The shown text and the three fields are updated together, so the
							// submit sends the ids of what the row displays.
							selectedCountry = country;
							selectedCity = city;
							selectedProvince = province;
						}
					});

			citySelectDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							citySelectDialog = null;
						}
					});
			// Unlike the birthday dialog, this one opens on the current selection, passed by name.
			citySelectDialog.setAddress(selectedCountry.getCountryName(),
					selectedProvince.getProvinceName(),
					selectedCity.getCityName());
			citySelectDialog.show();
		}
	}

	private void submitUserInfo() {
		// Checks run in order: empty nickname, then missing sex, then a request already in flight;
		// the flag is set only after all three pass.
		if (TextUtils.isEmpty(nickName.getText())) {
			showToast(R.string.nick_empty);
			return;
		}

		if (!sexBoy.isChecked() && !sexGirl.isChecked()) {
			showToast("性别不能为空");
			return;
		}

		if (mIsSubmitting) {
			return;
		}

		mIsSubmitting = true;

		AllUserInfo userInfo = createAllUserInfo();

		UserManager.getInstance().registerModifyUserInfo(userInfo,
				new IResultListener<RegisterModifyUserResponseInfo>() {

					@Override
					public void onSuccess(
							RegisterModifyUserResponseInfo result) {
						UserManager.getInstance().saveLoginStatus();
						gotoMainScreenWrapper(result);
						
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						// Error code 4 is handled like success: login status is saved and the main
						// screen opens, but with a null response, so no gift counts are read.
						if (errorCode == 4) {
							UserManager.getInstance().saveLoginStatus();
							gotoMainScreenWrapper(null);
						} else {
							// Other errors re-enable submitting so the user can retry.
							dismissLoadingView();
							showToast(R.string.toast_submit_user_info_failed);
							mIsSubmitting = false;
						}
					}
				});
	}

	private AllUserInfo createAllUserInfo() {
		AllUserInfo.Builder allUserInfoBuilder = new AllUserInfo.Builder();
		// head_urlinfo starts as an empty list, so the message carries the field even with no
		// avatar.
		allUserInfoBuilder.head_urlinfo(new ArrayList<HeadUrlInfo>());

		BaseUserInfo.Builder baseUserInfoBuiler = new BaseUserInfo.Builder();
		baseUserInfoBuiler.head_url(headUrl);
		baseUserInfoBuiler.birthday(birthdayDate);

		baseUserInfoBuiler.city(selectedCity.getCityId());
		baseUserInfoBuiler.country(selectedCountry.getCountryId());
		baseUserInfoBuiler.province(selectedProvince.getProvinceId());

		baseUserInfoBuiler.nick(nickName.getText().toString());

		// Sex falls back to 2 whenever boy is not checked; submitUserInfo has already ensured one
		// of the two buttons is checked.
		if (sexBoy.isChecked()) {
			baseUserInfoBuiler.sex(1);
		} else {
			baseUserInfoBuiler.sex(2);
		}

		// With an uploaded avatar, exactly one HeadUrlInfo is sent: index 1, the file id and the
		// add operation. The list is cleared first, so it never holds more than this entry.
		if (!TextUtils.isEmpty(headUrl)) {
			HeadUrlInfo.Builder headUrlBuilder = new HeadUrlInfo.Builder();
			headUrlBuilder.index(1);
			headUrlBuilder.url(headUrl);
			headUrlBuilder.optype(HeadOpType.kHeadAdd.getValue());
			if (allUserInfoBuilder.head_urlinfo == null) {
				allUserInfoBuilder.head_urlinfo = new ArrayList<HeadUrlInfo>();
			}
			allUserInfoBuilder.head_urlinfo.clear();
			allUserInfoBuilder.head_urlinfo.add(headUrlBuilder.build());
		}

		allUserInfoBuilder.base_user_info(baseUserInfoBuiler.build());
		return allUserInfoBuilder.build();
	}

	/* 显示已更新并跳转到游戏界面 */
	private void gotoMainScreenWrapper(
			RegisterModifyUserResponseInfo registerModifyUserResponseInfo) {
		dismissLoadingView();
		showToast(R.string.tip_submit_user_info_success);
		gotoMainScreen(registerModifyUserResponseInfo);
	}

	/* 跳转到游戏界面 */
	private void gotoMainScreen(
			RegisterModifyUserResponseInfo registerModifyUserResponseInfo) {
		Intent intent = new Intent(this, MainActivity.class);
		// Gift counts default to 0; when the response is null, as on the error-code-4 path, the
		// field access throws, the exception is caught, and both extras go out as 0.
		int giftDiamong = 0;
		int giftGameCoin = 0;
		try {
			giftDiamong = registerModifyUserResponseInfo
					.getRegisterModifyUserInfoRsp().recieve_diamond_num;
			giftGameCoin = registerModifyUserResponseInfo
					.getRegisterModifyUserInfoRsp().recieve_game_coin_num;
		} catch (Exception e) {
			e.printStackTrace();
		}

		intent.putExtra("gift_diamond", giftDiamong);
		intent.putExtra("gift_gamecoin", giftGameCoin);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so pressing back on the main screen
		// does not return to registration.
		finish();
	}

	// 帐号名称最大字符串长度
	private static final int NICK_MAXLEN = 20;
	/**
	 * Keeps the nickname within NICK_MAXLEN weighted units as the user types.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String temp;
			if (!TextUtils.isEmpty(nickName.getText())) {
				int nameLen = 0;
				int index = 0;
				// Counting runs over the trimmed text, and index ends at the position just after
				// the character that pushed the total past the limit.
				temp = nickName.getText().toString().trim();
				char[] mstr = temp.toCharArray();
				// 汉字按两个字符计算
				for (int i = 0; i < mstr.length; i++) {
					index++;
					// Characters from 0x4E00 to 0x9FBB count as 2 and all others as 1.
					if (mstr[i] <= 0x9fbb && mstr[i] >= 0x4e00)
						nameLen += 2;
					else
						nameLen += 1;
					if (nameLen > NICK_MAXLEN)
						break;
				}
				// For example, nine characters in that range give 18, then "abc" reaches 19, 20
				// and 21 on 'c' at index 12, so delete(11, 12) removes just 'c'. The deletion
				// fires this watcher again on the shorter text, which is then within the limit.
				if (nameLen > NICK_MAXLEN) {
					s.delete(index - 1, temp.length());
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shows the exit dialog and is consumed here; other keys go to the
		// superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Confirming the dialog logs out and returns to the login screen; cancelling only
				// closes it.
				new ApolloDialog.Builder(this)
				.setMessage(R.string.message_exit_apollo)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								gotoLoginScreen();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
				return true;

			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// ImageChooser turns the camera or gallery result into a file path; any status that is
		// null or not handled shows the modify-failed toast.
		SelectImageUtil.ActivityResultHandleStatus status = ImageChooser.getOnActivityResult(this, requestCode,
				resultCode, imageReturnedIntent);
		if (status != null && status.getIsHandled()) {
			Object retObject = status.getAssociateObject();
			if (retObject != null && retObject instanceof String) {
				String imagePath = (String) retObject;
				// A chosen image is uploaded with the loading flag set, unlike the automatic
				// re-upload of the existing avatar.
				uploadImage(imagePath, true);
			}
		} else {
			showToast(R.string.toast_modify_head_failed);
		}
	}


	private void uploadImage(String filePath, boolean showLoading) {
		RegisterHelper.savePath(filePath);
		// The file is shown in the avatar view before the upload starts, with the loading drawable
		// as both placeholder and error image.
		ImageLoadManager.getInstance(this).loadImage(head, filePath,
				R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
		// The start time feeds the elapsed milliseconds reported on both success and failure.
		final long startTime = System.currentTimeMillis();
		RegisterHelper.uploadImageForAvatar(this, filePath, new ImageUploader.UploadListener() {
			@Override
			public void onProgress(int percent) {
			}

			@Override
			public void OnSuccess(ImageUploaderConstant.ImageUploadResponseBean result) {

				final String fileId = result.getFileId();
				final String url = ImageCommonUtil.getImageUrlForAvatar(result,
						128);
				// Storing the file id here is what makes the avatar part of the next submit; a
				// later upload replaces it.
				headUrl = fileId;

				dismissLoadingView();

				// A 128-size avatar URL is requested through Volley's image loader; both callbacks
				// are empty, so this screen does nothing with the result.
				ImageLoadManager.getInstance(RegisterActivity.this)
						.getVolleyImageLoader()
						.get(ImageCommonUtil.getImageUrlForAvatar(url, 128),
								new ImageLoader.ImageListener() {

									@Override
									public void onResponse(ImageLoader.ImageContainer response,
													   boolean isImmediate) {
									}

									@Override
									public void onErrorResponse(VolleyError error) {
									}
								});
				// Shows the edit marker that initView hid, now that an avatar has been uploaded.
				findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
				showToast(R.string.toast_upload_head_succes);
				
				// Reports success as error code 0 together with the elapsed time.
				ReporterUtil.reportAvatarUpload(1, 0, System.currentTimeMillis()-startTime);

			}

			@Override
			public void OnError(String resultData, int errorCode, String desc) {
				dismissLoadingView();
				showToast(getString(R.string.toast_upload_head_failed)
						+ "(" + errorCode + ")");
				Logger.e("RegisterActivity",
						"RegisterActivity: uploadAvatarFailed --- errorCode = "
								+ errorCode + " errorMsg = " + desc
+ " resultData = "
										+ resultData);
				ReporterUtil.reportAvatarUpload(1, errorCode, System.currentTimeMillis()-startTime);

				// Replaces the preview that was set before uploading with the placeholder; headUrl
				// keeps any earlier file id.
				head.setImageResource(R.drawable.apollo_avatar_loading);
			}
		});
	}


}
