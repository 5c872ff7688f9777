/*
 * Shows a profile-editing dialog where the user changes nickname, birthday, location and avatar,
 * then submits them as one update. Edits are kept in fields (modifyBirthday, countryId,
 * provinceId, cityId, modifyHeadUrl) and merged over a copy of mCurrentUser only at submit time,
 * so unchanged values go back as they were loaded. Birthday, location and picture pickers open as
 * separate dialogs that hide this dialog's container while shown and restore it on dismiss. A new
 * avatar is uploaded first from onActivityResult, and only the returned file id is sent later with
 * the profile update. A single ProgressDialog covers both the upload and the submit.
 */
package com.zennoren.apollo.modules.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrenor.common.image.upload.ImageUploader;
import com.syrenor.common.image.upload.ImageUploaderConstant;
import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.image.util.SelectImageUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.AnimationUtils;
import com.syrenor.common.view.RoundImageView;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.assets.province.City;
import com.zennoren.apollo.business.assets.province.Country;
import com.zennoren.apollo.business.assets.province.Province;
import com.zennoren.apollo.business.assets.province.ProvinceParser;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.image.DefaultAvatarCropParam;
import com.zennoren.apollo.common.image.ImageChooser;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.register.PictureChooseDialog;
import com.zennoren.apollo.modules.register.RegisterHelper;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.HeadOpType;
import com.zennoren.apollo.protocol.protobuf.profile.HeadUrlInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.modify.ModifyUserResponseInfo;
import com.zennoren.apollo.util.LocationUtils;
import com.zennoren.apollo.widget.wheelview.CitySelectDialog;
import com.zennoren.apollo.widget.wheelview.DateSelectDialog;

import java.util.ArrayList;

public class ModifyDataDialog extends Dialog {

	/**
	 * Limit on the weighted nickname length, where each character in the CJK unified ideograph
	 * range counts as 2 and every other character as 1.
	 */
	public static final int MAX_NICK_NAME_BYTES = 20;
	private Context mContext;
	private AllUserInfo mCurrentUser;

	private ProgressDialog progressDialog;
	private PictureChooseDialog pictureChooseDialog;
	private DateSelectDialog dateSelectDialog;
	private CitySelectDialog citySelectDialog;

	private Handler uiHandler;

	private RoundImageView headImage;
	private Button cancelButton;
	private Button submitButton;
	private ImageButton clearNickNameButton;
	private EditText nickName;
	private TextView birthdayTextView;
	private TextView locationTextView;
	/**
	 * File id returned by a finished avatar upload; empty or null means the avatar is left
	 * unchanged on submit.
	 */
	private String modifyHeadUrl;
	/**
	 * Birthday picked in this dialog as "year-month-day"; empty means the stored birthday is kept.
	 */
	private String modifyBirthday;

	/**
	 * Zero means no location was chosen here, so submit and the getters fall back to the stored
	 * user values.
	 */
	private int countryId;
	private int provinceId;
	private int cityId;
	
	private LinearLayout modifyDataContainer;

	public ModifyDataDialog(Context context, AllUserInfo user) {
		super(context, R.style.common_dialog_no_animate);
		mContext = context;
		// A null user falls back to the current user held by UserManager.
		mCurrentUser = (user == null) ? UserManager.getInstance()
				.getAllUserInfo() : user;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_modify_data);
		// 手动设置大小
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Bound to the main looper so dismissDialog can be called from any thread.
		uiHandler = new Handler(Looper.getMainLooper());
		initView();
	}

	private void initView() {
		AnimationUtils.springDialog(findViewById(R.id.modify_data_container));
		ViewGroup contentView = (ViewGroup) findViewById(R.id.user_modify_container);
		modifyDataContainer = (LinearLayout) contentView.findViewById(R.id.modify_data_container);
		headImage = (RoundImageView) contentView.findViewById(R.id.iv_logo);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel_modify);
		submitButton = (Button) contentView.findViewById(R.id.btn_submit_modify);
		clearNickNameButton = (ImageButton) contentView.findViewById(R.id.btn_clear);
		nickName = (EditText) contentView.findViewById(R.id.et_modify_name);
		birthdayTextView = (TextView) contentView.findViewById(R.id.tv_birthday);
		locationTextView = (TextView) contentView.findViewById(R.id.tv_location);

		cancelButton.setOnClickListener(onClickListener);
		submitButton.setOnClickListener(onClickListener);
		clearNickNameButton.setOnClickListener(onClickListener);
		contentView.findViewById(R.id.item_modify_birthday).setOnClickListener(onClickListener);
		contentView.findViewById(R.id.item_modify_head).setOnClickListener(onClickListener);
		contentView.findViewById(R.id.item_modify_location).setOnClickListener(onClickListener);
		contentView.setOnClickListener(onClickListener);
		
		contentView.setFocusable(true);//这个和下面的这个命令必须要设置了，才能监听back事件。
		contentView.setFocusableInTouchMode(true);
		
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					//监听到返回按钮点击事件
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						// Returning false below still lets the event go on after dismiss.
						dismiss();
					}
				}

				return false;
			}
		});
		if (mCurrentUser != null) {
			if (mCurrentUser.base_user_info != null) {
				nickName.setText(mCurrentUser.base_user_info.nick);

				nickName.addTextChangedListener(mTextWatcher);

				// The stored birthday is expected as "yyyy-mm-dd"; any other shape leaves the
				// label at its layout default.
				String[] split = mCurrentUser.base_user_info.birthday.split("-");
				if (split.length == 3) {
					birthdayTextView.setText(String.format(mContext
							.getString(R.string.format_birthday), split[0],
							split[1], split[2]));
				}
				// The trailing true is passed the same way when a new location is picked, so both
				// labels are built alike.
				locationTextView.setText(LocationUtils
						.getCountryProvinceCityString(
								mCurrentUser.base_user_info.country,
								mCurrentUser.base_user_info.province,
								mCurrentUser.base_user_info.city, true));
				// 加载用户图像资源
				ImageLoadManager.getInstance(mContext).loadImage(headImage,
						ImageCommonUtil.getImageUrlForAvatar(mCurrentUser.base_user_info.head_url,128),
						R.drawable.apollo_avatar_loading,
						R.drawable.apollo_avatar_loading);
			}
		}
	}

	/**
	 * Routes clicks from the buttons and item rows registered in initView; a click on the
	 * container itself matches no case and is simply absorbed.
	 */
	android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel_modify:
				dismiss();
				break;
			case R.id.btn_clear:
				nickName.setText("");
				break;
			case R.id.item_modify_birthday:
				onModifyBirthdayClick();
				break;
			case R.id.item_modify_head:
				showChooseHeadDialog();
				break;
			case R.id.item_modify_location:
				onModifyLocationClick();
				break;
			case R.id.btn_submit_modify:
				submitUserInfo();
				break;
			case R.id.btn_take_photo:
				// Casting mContext requires the dialog to have been built with an Activity.
				ImageChooser.chooseFromCamera((Activity) mContext, new DefaultAvatarCropParam());
				break;
			case R.id.btn_choose_photo:
				ImageChooser.chooseFromGallery((Activity) mContext,new DefaultAvatarCropParam());
				break;
			}
		}
	};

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
			// Counts weighted length character by character and stops at the first character that
			// pushes it past the limit; size is then that character's 1-based position. Example: 8
			// CJK characters then 5 letters give 16, 17, 18, 19, 20, 21, stopping at position 13,
			// so the text is cut from index 12 and keeps 8 CJK + 4 letters = 20.
			if (!TextUtils.isEmpty(nickName.getText())) {
				int varlength = 0;
				int size = 0;
				String etstring = nickName.getText().toString().trim();
				char[] ch = etstring.toCharArray();
				for (int i = 0; i < ch.length; i++) {
					size++;
					varlength += ((ch[i] >= '\u4e00') && (ch[i] <= '\u9fbb')) ? 2
							: 1;
					if (varlength > MAX_NICK_NAME_BYTES) {
						break;
					}
				}
				if (varlength > MAX_NICK_NAME_BYTES) {
					// Indices come from the trimmed text but are applied to the editable itself.
					// Deleting fires this watcher again, and the recount is then within the limit,
					// so it stops.
					s.delete(size - 1, etstring.length());
				}
			}

		}
	};

	private void onModifyBirthdayClick() {
		// Only one picker at a time; the dismiss listener clears the field so the next click
		// builds a fresh one.
		if (dateSelectDialog == null) {
			dateSelectDialog = new DateSelectDialog(mContext);
			dateSelectDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					dateSelectDialog = null;
					modifyDataContainer.setVisibility(View.VISIBLE);
				}
			});
			String birthday = getBirthday();
			// Prefers a birthday already picked here over the stored one, so reopening shows the
			// last choice.
			String[] dates = birthday.split("-");
			dateSelectDialog.setMinAge(0);
			if (dates.length != 3) {
				// Falls back to 1990-01-01 when the birthday does not split into three parts, such
				// as an empty string.
				dateSelectDialog.setDate(1990, 1, 1);
			} else {
				dateSelectDialog.setDate(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
			}
			dateSelectDialog.setBirthdayListener(new DateSelectDialog.OnBirthListener() {
				@Override
				public void onClick(String year, String month, String day) {
					modifyBirthday = year + "-" + month + "-" + day;
					birthdayTextView.setText(
							String.format(
									mContext
											.getString(R.string.format_birthday),
									year, month, day));
				}
			});
			dateSelectDialog.show();
			// Hidden after show so only the picker is visible; the dismiss listener makes it
			// visible again.
			modifyDataContainer.setVisibility(View.INVISIBLE);
		}
	}

	private String getBirthday() {
		// Returns modifyBirthday when set, and also when there is no stored user info to fall back
		// on.
		if (!TextUtils.isEmpty(modifyBirthday)
				|| mCurrentUser == null
				|| mCurrentUser.base_user_info == null) {
			return modifyBirthday;
		} else {
			return mCurrentUser.base_user_info.birthday;
		}
	}

	private void onModifyLocationClick() {
		// Same single-instance, hide-then-restore pattern as the birthday picker.
		if (citySelectDialog == null) {
			citySelectDialog = new CitySelectDialog(mContext);
			int countryId = getCountryId();
			int provinceId = getProvinceId();
			int cityId = getCityId();
			// Preselects the current location by resolving the ids to names through
			// ProvinceParser.
			Country country = ProvinceParser.getCountry(countryId);
			citySelectDialog.setAddress(country.getCountryName(), country
					.getProvince(provinceId).getProvinceName(), country
					.getProvince(provinceId).getCity(cityId).getCityName());
			citySelectDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					citySelectDialog = null;
					modifyDataContainer.setVisibility(View.VISIBLE);
				}
			});
			citySelectDialog
					.setCitySelectedListener(new CitySelectDialog.OnCitySelectedListener() {
						@Override
						public void onClick(Country nowCountry,
								Province nowProvince, City nowCity) {
							// Qualified with the outer instance because the locals above shadow
							// these fields.
							ModifyDataDialog.this.countryId = nowCountry.getCountryId();
							ModifyDataDialog.this.provinceId = nowProvince.getProvinceId();
							ModifyDataDialog.this.cityId = nowCity.getCityId();
							locationTextView.setText(LocationUtils
									.getCountryProvinceCityString(nowCountry,
											nowProvince, nowCity, true));
						}
					});
			citySelectDialog.show();
			modifyDataContainer.setVisibility(View.INVISIBLE);
		}
	}

	private int getCityId() {
		// A city picked here (id above 0) wins over the stored one; each of these three getters
		// reads base_user_info directly.
		return cityId > 0 ? cityId : mCurrentUser.base_user_info.city;
	}

	private int getProvinceId() {
		return provinceId > 0 ? provinceId : mCurrentUser.base_user_info.province;
	}

	private int getCountryId() {
		return (countryId > 0) ? countryId : mCurrentUser.base_user_info.country;
	}

	

	private void showChooseHeadDialog() {
		// Same single-instance, hide-then-restore pattern as the other pickers.
		if (pictureChooseDialog == null) {
			pictureChooseDialog = new PictureChooseDialog(mContext);
			pictureChooseDialog
					.setOnDialogClickListener(new PictureChooseDialog.OnDialogClickListener() {
						@Override
						public void onCameraClick() {
							// The photo comes back through onActivityResult, which must be reached
							// from the host Activity.
							ImageChooser.chooseFromCamera((Activity) mContext,
									new DefaultAvatarCropParam());
						}

						@Override
						public void onGalleryClick() {
							ImageChooser.chooseFromGallery((Activity) mContext,
									new DefaultAvatarCropParam());
						}
					});
			pictureChooseDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					pictureChooseDialog = null;
					modifyDataContainer.setVisibility(View.VISIBLE);
				}
			});
			pictureChooseDialog.show();
			modifyDataContainer.setVisibility(View.INVISIBLE);		}
	}

	private void submitUserInfo() {
		// Only the nickname is required; every other field may stay unchanged.
		if (TextUtils.isEmpty(nickName.getText())) {
			Toast.makeText(mContext, R.string.nick_empty, Toast.LENGTH_SHORT)
					.show();
		} else {
			showProgress(R.string.is_submit_profile);
			// Copies the loaded user so fields not edited here are sent back unchanged.
			AllUserInfo.Builder allUserBuilder = new AllUserInfo.Builder(mCurrentUser);
			if (!TextUtils.isEmpty(modifyHeadUrl)) {
				HeadUrlInfo.Builder builder = new HeadUrlInfo.Builder();
				// Sends a single modify entry at index 1, replacing any head URL list copied from
				// the user below.
				builder.index(1);
				builder.url(modifyHeadUrl);
				builder.optype(HeadOpType.kHeadModify.getValue());
				if (allUserBuilder.head_urlinfo == null) {
					allUserBuilder.head_urlinfo = new ArrayList<HeadUrlInfo>();
				}
				allUserBuilder.head_urlinfo.clear();
				allUserBuilder.head_urlinfo.add(builder.build());
			}
			// Only values changed in this dialog overwrite the copied base info; the nickname is
			// always taken from the text box.
			BaseUserInfo.Builder baseUserBuilder = new BaseUserInfo.Builder(mCurrentUser.base_user_info);
			baseUserBuilder.nick(nickName.getText().toString());
			if (countryId > 0) {
				baseUserBuilder.country(countryId);
			}
			if (provinceId > 0) {
				baseUserBuilder.province(provinceId);
			}
			if (cityId > 0) {
				baseUserBuilder.city(cityId);
			}
			if (!TextUtils.isEmpty(modifyBirthday)) {
				baseUserBuilder.birthday(modifyBirthday);
			}
			allUserBuilder.base_user_info(baseUserBuilder.build());
			UserManager.getInstance().modifyUserInfo(allUserBuilder.build(), new IResultListener<ModifyUserResponseInfo>() {
						@Override
						public void onSuccess(ModifyUserResponseInfo localRsp) {
							// On success closes both the progress dialog and this dialog, then
							// asks UserManager to reload the user.
							dismissDialog();
							dismiss();
							//刷新本地用户信息
							UserManager.getInstance().refreshCurrentUserInfo();
						}

						@Override
						public void onError(int code, String msg) {
							// On error this dialog stays open with the user's edits, so they can
							// submit again.
							dismissDialog();
							Toast.makeText(mContext, R.string.toast_modify_data_failed, Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/**
	 * Public entry point for camera or gallery results; Dialog gets no activity results of its
	 * own, so the caller must forward them.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		SelectImageUtil.ActivityResultHandleStatus result = ImageChooser.getOnActivityResult((Activity) mContext, requestCode, resultCode, data);		
		//显示隐藏掉的内容
		modifyDataContainer.setVisibility(View.VISIBLE);
		// Any unhandled or null result counts as a failed avatar change and ends here with a
		// toast.
		if (result != null && result.getIsHandled()) {
			RegisterHelper.clearPath();
		} else {
			// 修改头像失败，给个Toast提示
			Toast.makeText(mContext, R.string.toast_modify_head_failed,
					Toast.LENGTH_SHORT).show();
			return;
		}

		Object retObject = result.getAssociateObject();
		// Only a String result is taken as a local image path; other results are ignored without a
		// message.
		if (retObject != null && retObject instanceof String) {
			final String imagePath = (String) retObject;
			
			showProgress(R.string.is_uploading_head);
			// Start time for the elapsed upload time reported on success and on error.
			final long beginTime = System.currentTimeMillis();
			ImageUploader uploader = ImageUploader.getInstance(mContext,
					String.valueOf(UserManager.getInstance().getInnerId()),
					UserManager.getInstance().getLoginId());
			uploader.uploadImageForAvatar(imagePath, new ImageUploader.UploadListener() {

				@Override
				public void onProgress(int percent) {

				}

				@Override
				public void OnSuccess(ImageUploaderConstant.ImageUploadResponseBean imageUploadResponseBean) {
					dismissDialog();
					Toast.makeText(mContext,
							R.string.toast_upload_head_succes, Toast.LENGTH_SHORT)
							.show();
					// The file id, not the display URL, is what submitUserInfo sends as the new
					// head URL.
					String result = imageUploadResponseBean.getFileId();
					String imageUrl = ImageCommonUtil.getImageUrlForAvatar(imageUploadResponseBean,128);
					modifyHeadUrl = result;
					// Shows the local file first, then the server-side 128-size avatar URL in the
					// same view.
					ImageLoadManager.getInstance(mContext).loadImage(headImage, imagePath, R.drawable.apollo_avatar_loading,
							R.drawable.apollo_avatar_loading);
					// 使用从服务器返回的头像来更新
					ImageLoadManager.getInstance(mContext).loadImage(headImage, imageUrl, R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
					
					ReporterUtil.reportAvatarUpload(3,0,System.currentTimeMillis()-beginTime);
				}

				@Override
				public void OnError(String resultData, int errorCode,
						String errorMsg) {
					dismissDialog();
					Logger.e("dev", "ModifyData: uploadAvatarFailed --- errorCode = " + errorCode + " errorMsg = " + errorMsg + " resultData = " + resultData);
					
					// The error code is appended in parentheses to the localized failure message.
					Toast.makeText(mContext,mContext.getString(R.string.toast_upload_head_failed)+"("+errorCode+")", Toast.LENGTH_SHORT).show();
					
					ReporterUtil.reportAvatarUpload(3,errorCode,System.currentTimeMillis()-beginTime);
				}
			});
		}
	}

	/**
	 * Reuses one ProgressDialog for upload and submit; making it non-cancelable keeps the user
	 * from closing it while a request is in flight.
	 */
	private void showProgress(int text) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
		}
		progressDialog.setMessage(mContext.getString(text));
		progressDialog.setCancelable(false);
		progressDialog.show();

	}

	private void dismissDialog() {
		// Posting to the main looper moves the dismissal onto the UI thread, whichever thread the
		// callback runs on.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}
}
