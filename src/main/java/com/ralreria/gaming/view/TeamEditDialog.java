/*
 * A dialog edits an existing team or, when given null, builds a new one. It gathers names,
 * description, honours, address, founding date, game types and a logo into the Team object it
 * holds. The constructor binds views and listeners, then init fills the fields and game-icon
 * states from that team. On OK, a newly picked logo is first uploaded through QiniuFileService,
 * and commitData then copies the inputs into the team, sends it to ApiManager's create or update
 * call and reports the result to OnTeamUpdatedListener. Picked images reach the dialog through the
 * static onImageSelected, which forwards them to the most recently constructed instance.
 */
package com.ralreria.gaming.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import citypicker.CityPicker;

import com.ralreria.gaming.activity.MainActivity;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.bean.QiniuFile;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.service.QiniuFileService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.PhotoSelectUtil;
import com.cdsjrydjkj.bountygaming.android.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import datepicker.CustomDatePicker;
import datepicker.CustomDatePickerUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class TeamEditDialog extends Dialog implements View.OnClickListener, DatePickerDialog.OnDateSetListener, CityPicker.OnSelectListener {
	private View establishDateLayout;
	private View honourLayoutLine;
	private View closeBtn,uploadingLayout;
	private TextView titleTv;
	private Button okBtn;
	/**
	 * Logo file to submit, or null when there is none. Its finish flag marks a name already on the
	 * server, so OK skips the upload.
	 */
	private QiniuFile qiniuFile;
	private OnTeamUpdatedListener onTeamUpdatedListener;
	/**
	 * Set by the three-argument constructor and read by onImageSelected, so a picked image goes to
	 * the last dialog built.
	 */
	private static TeamEditDialog currentIntence;
	private Team team;
	/**
	 * True when the constructor got a null team; chooses createTeam over updateTeam and hides the
	 * edit-only fields.
	 */
	private boolean isCreate;
	private View cancelBtn,logoImageLayout;
	private TextView establishDateEdit,addressEdit,logoImageLabel,questionTv;
	private EditText honourDesTv1,honourDesTv2,honourDesTv3,chineseNameEdit,englishNameEdit,descriptionEdit;
	private ImageView logoImage,gameNav1, gameNav2, gameNav3, gameNav4, gameNav5;
	private LinearLayout honourLayout;
	private View addressLayout;
	private DatePickerDialog datePickerDialog;
	private int mYear, mMonth, mDay;
	/**
	 * Index i here matches ProjectType.values()[i], which ties each icon to its project type.
	 */
	private List<ImageView> navList = new ArrayList<>();
	/**
	 * Game types sent on commit; the icon click handlers and init keep it in step with the icons'
	 * enabled state.
	 */
	private List<ProjectType> selectProjectTypes = new ArrayList<>();

	public TeamEditDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * A null team means create mode, with a fresh Team as the target. Otherwise the given team is
	 * edited in place.
	 */
	public TeamEditDialog(Context context, Team team, OnTeamUpdatedListener onTeamUpdatedListener) {
		this(context, R.style.Theme_Dialog_From_Top);
		this.currentIntence = this;
		this.onTeamUpdatedListener = onTeamUpdatedListener;
		this.team = team;
		if (team == null) {
			isCreate = true;
			this.team = new Team();
		}
		setContentView(R.layout.dialog_team_edit);

		closeBtn = findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(this);

		establishDateLayout = findViewById(R.id.establishDateLayout);
		honourLayoutLine = findViewById(R.id.honourLayoutLine);
		establishDateLayout.setOnClickListener(this);
		addressLayout = findViewById(R.id.addressLayout);
		addressLayout.setOnClickListener(this);
		
		titleTv = (TextView) findViewById(R.id.titleTv);
		logoImageLayout = findViewById(R.id.logoImageLayout);
		logoImageLayout.setOnClickListener(this);
		uploadingLayout = findViewById(R.id.uploadingLayout);
		logoImageLabel = (TextView) findViewById(R.id.logoImageLabel);
		logoImage = (ImageView) findViewById(R.id.logoImage);
		logoImage.setOnClickListener(this);
		questionTv = (TextView)findViewById(R.id.questionTv);
		establishDateEdit = (TextView) findViewById(R.id.establishDateEdit);
		chineseNameEdit = (EditText) findViewById(R.id.chineseNameEdit);
		englishNameEdit = (EditText)findViewById(R.id.englishNameEdit);
		descriptionEdit = (EditText) findViewById(R.id.descriptionEdit);
		addressEdit = (TextView) findViewById(R.id.addressEdit);
		honourDesTv1 = (EditText) findViewById(R.id.honourDesTv1);
		honourDesTv2 = (EditText) findViewById(R.id.honourDesTv2);
		honourDesTv3 = (EditText) findViewById(R.id.honourDesTv3);
		gameNav1 = (ImageView) findViewById(R.id.gameNav1);
		gameNav2 = (ImageView) findViewById(R.id.gameNav2);
		gameNav3 = (ImageView) findViewById(R.id.gameNav3);
		gameNav4 = (ImageView) findViewById(R.id.gameNav4);
		gameNav5 = (ImageView) findViewById(R.id.gameNav5);
		navList.add(gameNav1);
		navList.add(gameNav2);
		navList.add(gameNav3);
		navList.add(gameNav4);
		navList.add(gameNav5);
		
		// each game icon toggles its project type, in the order of ProjectType.values()
		for (int i = 0; i < navList.size(); i++){
			final ImageView nav = navList.get(i);
			View parent = (View) nav.getParent();
			// ProjectType must have at least five constants, or this index throws
			// ArrayIndexOutOfBoundsException.
			final ProjectType selectType = ProjectType.values()[i];
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The icon's enabled state doubles as its selected flag, so a click flips both
					// together.
					if (nav.isEnabled()) {
						nav.setEnabled(false);
						selectProjectTypes.remove(selectType);
					} else {
						nav.setEnabled(true);
						// The guard stops duplicates, since init may already have seeded this type
						// from the team.
						if (!selectProjectTypes.contains(selectType))
							selectProjectTypes.add(selectType);
					}
				}
			});
		}
		honourLayout = (LinearLayout) findViewById(R.id.honourLayout);
		
		okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(this);
		cancelBtn = findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(this);

		// The cast in fullScreen requires the context to be an Activity, otherwise construction
		// fails with ClassCastException.
		fullScreen(context);

		// This dialog is the select listener, so the chosen province and city arrive in onSelect.
		cityPicker = new CityPicker(MainActivity.mainActivity, this, true, 2);
		init();
	}
	private CityPicker cityPicker;

	/**
	 * Runs once, from the constructor, after every view field is bound.
	 */
	private void init(){
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		datePickerDialog = new DatePickerDialog(getContext(), this, mYear, mMonth, mDay);

		// Every icon starts unselected; the edit branch below then enables the ones the team
		// already has.
		gameNav1.setEnabled(false);
		gameNav2.setEnabled(false);
		gameNav3.setEnabled(false);
		gameNav4.setEnabled(false);
		gameNav5.setEnabled(false);

		if(!TextUtils.isEmpty(team.getProvince())){
			// Province "A" and city "B" show as "A   B" with three spaces, while onSelect joins
			// with two.
			addressEdit.setText(team.getProvince() + "   " + team.getCity());
		}

		if(isCreate){
			((View)englishNameEdit.getParent()).setVisibility(View.GONE);
			establishDateLayout.setVisibility(View.GONE);
			honourLayout.setVisibility(View.GONE);
			honourLayout.setVerticalGravity(View.GONE);
			honourLayoutLine.setVisibility(View.GONE);
			titleTv.setText("战队创建");
			okBtn.setText("创建");

		}else{
			if(!isCreate) {
				// Seeding the list means types the user does not touch are still sent on commit.
				selectProjectTypes.addAll(team.getProjectTypeList());
				ImageHelper.getInstance(getContext()).disPlayQiniuImage(team.getLogo(), logoImage);
				chineseNameEdit.setText(team.getChineseName());
				englishNameEdit.setText(team.getEnglishName());
				descriptionEdit.setText(team.getDescription());
				honourDesTv1.setText(team.getHonourDes1());
				honourDesTv2.setText(team.getHonourDes2());
				honourDesTv3.setText(team.getHonourDes3());


				// The five checks follow the same icon order as the click handlers, gameNav1
				// through gameNav5.
				if (!team.getProjectTypeList().contains(ProjectType.WZRY))
					gameNav1.setEnabled(false);
				else
					gameNav1.setEnabled(true);
				if (!team.getProjectTypeList().contains(ProjectType.YXLM))
					gameNav2.setEnabled(false);
				else
					gameNav2.setEnabled(true);
				if (!team.getProjectTypeList().contains(ProjectType.QQDZZ))
					gameNav3.setEnabled(false);
				else
					gameNav3.setEnabled(true);
				if (!team.getProjectTypeList().contains(ProjectType.CJZC))
					gameNav4.setEnabled(false);
				else
					gameNav4.setEnabled(true);
				if (!team.getProjectTypeList().contains(ProjectType.HYXD))
					gameNav5.setEnabled(false);
				else
					gameNav5.setEnabled(true);

				if (team.getEstablishDate() != null) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					establishDateEdit.setText(sdf.format(team.getEstablishDate()));
				}
			}
			if(team != null && !TextUtils.isEmpty(team.getLogo())) {
				// An existing logo is wrapped as an already finished file, so OK skips the upload
				// and commitData resends the same name.
				qiniuFile = new QiniuFile(team.getLogo(), BlogItemType.IMAGE, null, null, null);
				qiniuFile.setFinish(true);
				qiniuFile.setQiniuFileName(team.getLogo());
			}
		}
	}

	private void fullScreen(Context context) {
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Only the width is forced to the display width; height stays as the theme sets it.
		params.width = display.getWidth();
		getWindow().setAttributes(params);
	}

	/**
	 * Called directly from OK, or from the upload callback once the logo is stored. Empty fields
	 * are sent as empty strings.
	 */
	private void commitData() {

		team.setChineseName(chineseNameEdit.getText().toString());
		team.setEnglishName(englishNameEdit.getText().toString());
		team.setDescription(descriptionEdit.getText().toString());

		team.setHonourDes1(honourDesTv1.getText().toString());
		team.setHonourDes2(honourDesTv2.getText().toString());
		team.setHonourDes3(honourDesTv3.getText().toString());
		team.setProjectTypeList(selectProjectTypes);

		// An unfinished upload leaves the team's current logo value untouched.
		if (qiniuFile != null && qiniuFile.isFinish()) {
			team.setLogo(qiniuFile.getQiniuFileName());
		}


		if (isCreate) {
			ApiManager.getInstance(getContext()).createTeam(team, new Subscriber<Team>() {
				@Override
				public void onCompleted() {
					// The uploading overlay is hidden on completion and on error; in the
					// direct-submit path it was never shown.
					uploadingLayout.setVisibility(View.GONE);
				}

				@Override
				public void onError(Throwable e) {
					uploadingLayout.setVisibility(View.GONE);
					ApiHandleUtil.httpException(e, getContext(), true);
					e.printStackTrace();
				}

				@Override
				public void onNext(Team team) {
					Toast.makeText(getContext(), "创建成功", Toast.LENGTH_SHORT).show();
					if (onTeamUpdatedListener != null)
						onTeamUpdatedListener.onTeamCreate(team);
					// Only the create path closes the dialog; after an update the dialog stays
					// open once the toast shows.
					dismiss();
				}
			});
		} else {
			ApiManager.getInstance(getContext()).updateTeam(team.getId(), team, new Subscriber<Team>() {
				@Override
				public void onCompleted() {
					uploadingLayout.setVisibility(View.GONE);
				}

				@Override
				public void onError(Throwable e) {
					uploadingLayout.setVisibility(View.GONE);
					ApiHandleUtil.httpException(e, getContext(), true);
					e.printStackTrace();
				}

				@Override
				public void onNext(Team team) {
					// The listener gets the Team from the server response, not the dialog's own
					// team object.
					Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
					if (onTeamUpdatedListener != null) {
						onTeamUpdatedListener.onTeamUpdated(team);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v == establishDateLayout) {
			CustomDatePickerUtil.showDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
				@Override
				public void handle(String time) {
					// The picker's string must match this pattern; on ParseException neither the
					// team nor the field changes.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					try {
						Date date = sdf.parse(time);
						team.setEstablishDate(date);
						SimpleDateFormat simpleYmd = new SimpleDateFormat("yyyy-MM-dd");
						establishDateEdit.setText(simpleYmd.format(date));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			});
		}else if(v == addressLayout){
			cityPicker.show();
		} else if (v == cancelBtn) {
			dismiss();
		} else if (v == okBtn) {
			// upload a newly picked logo first, then submit the team
			if (qiniuFile != null && !qiniuFile.isFinish()) {
				uploadingLayout.setVisibility(View.VISIBLE);
				// The file is sent from its local path under its target name, and the result comes
				// back in complete.
				QiniuFileService.getInstance(getContext()).uploadFile(qiniuFile.getPath(), qiniuFile.getQiniuFileName(), new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						// A null info counts as success here; only an explicit non-OK response
						// blocks the submit. On failure the overlay is hidden, the logo label says
						// so and nothing is submitted; OK uploads again.
						if (info != null && !info.isOK()) {
							uploadingLayout.setVisibility(View.GONE);
							Toast.makeText(getContext(), "上传失败：" + info.error, Toast.LENGTH_LONG).show();
							// The hover label is the logo label, given in onHeaderFileSelected.
							qiniuFile.getHoverTv().setText("上传失败");
						} else {
							// Marking it finished lets commitData copy the name, and a later OK
							// then submits without uploading again.
							qiniuFile.setFinish(true);
							commitData();
						}
					}
				}, new UpProgressHandler() {
					@Override
					public void progress(String key, double percent) {
					}
				});
			} else {
				commitData();
			}
		} else if (v == logoImageLayout || v == logoImage) {
			// The picked image is expected back through onImageSelected, which replaces qiniuFile.
			new PhotoSelectUtil().selectPhotos(MainActivity.mainActivity, false);
		} else if (v == closeBtn) {
			dismiss();
		}
	}


	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		team.setEstablishDate(calendar.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		establishDateEdit.setText(sdf.format(calendar.getTime()));
	}

	@Override
	public void onSelect(String province, String city, String area) {
		addressEdit.setText(province + "  " + city);
		team.setProvince(province);
		team.setCity(city);
	}

	public interface OnTeamUpdatedListener {
		void onTeamCreate(Team team);
		void onTeamUpdated(Team team);
	}

	private void onHeaderFileSelected(String file) {
		// The label is set before any upload; the new unfinished QiniuFile makes the next OK
		// upload it.
		ImageHelper.getInstance(getContext()).displayLocalImage(file, logoImage);
		logoImageLabel.setText("上传成功");
		qiniuFile = new QiniuFile(file, BlogItemType.IMAGE, logoImage, logoImageLabel, null);
	}

	/**
	 * Does nothing if no dialog has been built through the three-argument constructor.
	 */
	public static void onImageSelected(String file) {
		if (currentIntence != null) {
			currentIntence.onHeaderFileSelected(file);
		}
	}
}
