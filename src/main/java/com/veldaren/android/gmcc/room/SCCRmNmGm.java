/*
 * Drives one ordinary two-seat game room: it inflates the room layout, wires the seat panels and
 * button bars, and reacts both to taps and to server messages arriving through the dGm_*, dnRec_*
 * and rmuser_* methods. A game follows a fixed path: a pairing (dGm_RecGmUsPair or the paired
 * ini_RmInfo) lets the owner open the rule dialog, consult messages go back and forth, the owner
 * picks who moves first, and dGm_Start sets both clocks and starts a one-second tick. Moves then
 * arrive through doGmStep for the local player and dGm_GoStn_Other for the opponent, and dGm_Over
 * ends the game. Regret, standoff, surrender and disconnects stop the clock through pauseGm and
 * restart it through resumeGm. The prm_gm_* fields, tmRunning, tmTask and querydlg_type are the
 * shared state these paths read and write, and mng_obj.hasSideChosen separates a player's handling
 * from a spectator's.
 */
package com.veldaren.android.gmcc.room;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.baseapp.BasicDftTimeSet;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.baseapp.BasicGmTmMnger;
import com.veldaren.android.baseapp.BasicGmUsRdyInfo;
import com.veldaren.android.baseapp.BasicStrUtil;
import com.veldaren.android.baseapp.frame.BetFrameView;
import com.veldaren.android.baseapp.frame.FmAviMngerSfc;
import com.veldaren.android.baseapp.frame.FmGmMsgIfShowMnger;
import com.veldaren.android.baseapp.frame.FmGmPnlMethod;
import com.veldaren.android.baseapp.frame.FmGmUsDisConnect;
import com.veldaren.android.baseapp.frame.GmRmUsIfPnlMnger;
import com.veldaren.android.baseapp.net.SNMSendTrsBean;
import com.veldaren.android.data.LocalUser;
import com.veldaren.android.data.LocalUserTip;
import com.veldaren.android.def.util.ThreadUtil;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.board.GameController;
import com.veldaren.android.gmcc.chess.GameRecord;
import com.veldaren.android.gmcc.chess.GmTimeSettings;
import com.veldaren.android.gmcc.net.GmMessageSender;
import com.veldaren.android.gmcc.net.TCCGmPlayConsultionMsgObj;
import com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj;
import com.veldaren.android.gmcc.net.TCCMarkRcdMsgObj;
import com.veldaren.android.gmcc.sview.SCCBoardView;
import com.veldaren.android.gmcc.sview.TYJStoneAviView;
import com.veldaren.android.gmcc.util.MainPanelMnger;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 普通房间的交互控制类
 * 
 */
public class SCCRmNmGm extends BasicGameRmSfc implements
		View.OnClickListener, FmGmPnlMethod {

	/**
	 * if_rm holds the room-line text built by updateRuleInfo or by the result branch of the
	 * snapshot ini_RmInfo; if_rm_temp keeps a copy of the same text.
	 */
	public String if_rm;
	public String if_rm_temp;
	/**
	 * Last message written to the game line by the start, regret and standoff handlers.
	 */
	public String if_gm;

	/**
	 * txv_gmif shows the game line and txv_rmif the room line; do_ShowGmInfo and do_ShowRmInfo
	 * hide each one when they are given null or empty text.
	 */
	public TextView txv_gmif;
	public TextView txv_rmif;

	public View vpnl_rmiftitle; //显示对局信息的框

	public View vpnl_gmope; //对弈时的底部按钮面板
	/**
	 * vpnl_lookon holds the ready, study, change-room and exit buttons for anyone not playing, and
	 * vpnl_lkstudy holds move navigation and the try buttons; showLookonPanel, showGmPanel and
	 * showStudyPanel each make exactly one of the three bars visible.
	 */
	public View vpnl_lookon;
	public View vpnl_lkstudy;

	public View vpnl_gmusif; //用户信息面板

	/**
	 * Starts hidden, is hidden again on every room init and game end, and is shown by
	 * dGm_GmUsDisnet.
	 */
	public FmGmUsDisConnect tpnl_usdisnet;

	/**
	 * The two seat panels; each records the user id it shows, and the handlers treat an empty id
	 * as a free seat. In a game the rd panel shows the first user and the bk panel the second.
	 */
	public GmRmUsIfPnlMnger tpnl_usif_rd;
	public GmRmUsIfPnlMnger tpnl_usif_bk;

	/**
	 * These four act only for a player: onClick matches them only when mng_obj.hasSideChosen is
	 * true.
	 */
	public Button btn_gm_surrend;
	public Button btn_gm_aprgt;
	public Button btn_gm_apstf;
	public Button btn_gm_callmng;

	/**
	 * These act only when mng_obj.hasSideChosen is false; btn_lk_dextrm is hidden in initViews but
	 * keeps its listener.
	 */
	public Button btn_lk_dready;
	public Button btn_lk_dstudy;
	public Button btn_lk_dchgrm;
	public Button btn_lk_dextrm;

	public Button btn_lk_mvfst;
	public Button btn_lk_mvprs;
	public Button btn_lk_mvnxt;
	public Button btn_lk_mvend;

	public Button btn_lk_dsttrygo;
	public Button btn_lk_dstreturn;

	public GameController mng_obj; //对弈管理类
	public View view_gm = null;

	public MainPanelMnger tpnl_dlgs; //对话框页面管理类
	public View view_dlgs = null;

	public FmGmMsgIfShowMnger tpnl_waitingif; //消息显示管理类
	public View view_waitif = null;

	public FmAviMngerSfc tpnl_avidlgs; //动画显示管理类
	public View view_avi = null;

	/**
	 * Room state: 1 is set on room init, 3 when a game starts or is restored as running, 4 when
	 * dGm_Over ends it; 5 comes only from a snapshot and is handled like 4.
	 */
	public int prm_gm_status;
	/**
	 * prm_gm_regtct counts the regret requests still allowed and drops by one each time a request
	 * is sent; prm_gm_stfapct counts standoff requests made, and at 3 no more are offered.
	 */
	public int prm_gm_regtct;
	public int prm_gm_stfapct;
	public String prm_ownerid;
	public String prm_chgid;

	/**
	 * Disconnects per side, reset at each game start and raised by dGm_GmUsDisnet or when a user's
	 * info is missing as the game starts.
	 */
	public int prm_gm_dsntctfst;
	public int prm_gm_dsntctsct;

	/**
	 * Snapshots of the first and second user, set at each game start or restore; their ids decide
	 * which clock a received move updates.
	 */
	public LocalUserTip prm_gm_usfst = new LocalUserTip();
	public LocalUserTip prm_gm_ussct = new LocalUserTip();

	/**
	 * Rules of the current or proposed game, shared by the consult dialogs, game start and
	 * re-game; selColor in it is relative to the local user.
	 */
	public GmTimeSettings prm_gm_ruleif = new GmTimeSettings();

	/**
	 * Per-side clocks: applyTo sets their budget, tm_remall counts down once a second for the side
	 * to move, and tm_stp is added after each own move.
	 */
	public BasicGmTmMnger prm_gm_tmfst = new BasicGmTmMnger();
	public BasicGmTmMnger prm_gm_tmsct = new BasicGmTmMnger();

	/**
	 * Result text for the game line, built by buildResultStrings and handed to
	 * mng_obj.restoreGame.
	 */
	private String gmInfoMsg;

	/**
	 * Every place that schedules a new task first cancels the old one or checks that none exists,
	 * so at most one tick task runs.
	 */
	private ScheduledFuture tmTask; //定时任务，用于刷新对弈时间信息

	/**
	 * Filled in initViews and joined with the two move counts by refreshStepInfo; they stay empty
	 * when the seat container is missing from the layout.
	 */
	private String gmStepPrefix = "";
	private String gmStepSeparator = "";

	/**
	 * Set just before tpnl_dlgs.showQuery so that doFmMethod knows which question an OK or cancel
	 * answers; it is never reset, so it must be set before each query.
	 */
	public int querydlg_type = 0;

	/**
	 * Gates dGTm_TmCal: the tick task keeps firing every second, but a clock moves only while this
	 * is true, so pausing clears it instead of cancelling tmTask.
	 */
	boolean tmRunning = false;

	/**
	 * Set by dGm_Over for a player and cleared by handleRestartDlg, so the re-game question
	 * appears at most once per game end.
	 */
	private boolean restartPending=false;

	/**
	 * rmuser_Add_Self runs only after initViews, so the overridden user handlers find the views
	 * already built.
	 */
	public SCCRmNmGm() {
		super();
		initViews();
		setRm_type(2);
		setRm_gmtp(1);
		rmuser_Add_Self();
	}

	private void initViews() {
		BasicActivity main = BasicApplication.getInstance().getMainActivity();
		// With no main activity nothing is built, and every view and manager field stays null.
		if (main != null) {
			Resources res = main.getResources();
			LayoutInflater inflater = (LayoutInflater) main
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent; rmview is the base-class field that holds the room's root
			// view.
			rmview = inflater.inflate(R.layout.gmrmnmgm, null);

			view_gm = rmview.findViewById(R.id.rmreal);
			view_dlgs = rmview.findViewById(R.id.rmfmdlgs);
			view_waitif = rmview.findViewById(R.id.rmfmmsgs);
			view_avi = rmview.findViewById(R.id.rmavdlgs);

			//棋盘显示类
			SCCBoardView sccboard = (SCCBoardView) view_gm
					.findViewById(R.id.sCCBoardView);
			//棋盘动画显示类
			TYJStoneAviView sccaviview = (TYJStoneAviView) view_gm
					.findViewById(R.id.sCCStnAviView);

			// mng_obj holds the side, turn and move state that nearly every handler below queries.
			mng_obj = new GameController(this, sccboard, sccaviview);

			tpnl_dlgs = new MainPanelMnger(view_dlgs, this);
			tpnl_waitingif = new FmGmMsgIfShowMnger(view_waitif);
			tpnl_avidlgs = new FmAviMngerSfc(view_avi, this);

			vpnl_rmiftitle = view_gm.findViewById(R.id.rmiftitlepnl);

			txv_rmif = (TextView) view_gm.findViewById(R.id.rmiftextview);
			txv_gmif = (TextView) view_gm.findViewById(R.id.gmiftextview);

			View vpnlgmusif = view_gm.findViewById(R.id.gmusallifpnl);

			// All seat panels, buttons, step texts and the bet view are wired only when the seat
			// container exists in the layout.
			if (vpnlgmusif != null) {

				vpnl_gmusif = vpnlgmusif.findViewById(R.id.gmusifshowpnl);

				View vpnlusdisnet = vpnlgmusif
						.findViewById(R.id.gmusdisconnectpnl);
				tpnl_usdisnet = new FmGmUsDisConnect(vpnlusdisnet, this);
				tpnl_usdisnet.set_Visible(false);

				View vpnl_usifrd = vpnl_gmusif.findViewById(R.id.usifpnlfst);
				// The rd panel is built with the image for true and the bk panel with the image
				// for false.
				tpnl_usif_rd = new GmRmUsIfPnlMnger(vpnl_usifrd,
						TSSCCDrawUtils.getCCImg_UsifStn(true));

				View vpnl_usifbk = vpnl_gmusif.findViewById(R.id.usifpnlsec);
				tpnl_usif_bk = new GmRmUsIfPnlMnger(vpnl_usifbk,
						TSSCCDrawUtils.getCCImg_UsifStn(false));

				View vpnlallbtm = view_gm.findViewById(R.id.nmrmbtmallpnl);

				vpnl_gmope = vpnlallbtm.findViewById(R.id.gmpnl);
				vpnl_lookon = vpnlallbtm.findViewById(R.id.nmpnl);
				vpnl_lkstudy = vpnlallbtm.findViewById(R.id.lkstudypnl);

				btn_gm_surrend = (Button) vpnl_gmope.findViewById(R.id.btmbtn1);
				btn_gm_aprgt = (Button) vpnl_gmope.findViewById(R.id.btmbtn2);
				btn_gm_apstf = (Button) vpnl_gmope.findViewById(R.id.btmbtn3);
				btn_gm_callmng = (Button) vpnl_gmope.findViewById(R.id.btmbtn4);

				btn_gm_surrend.setText(res.getString(R.string.gm_apsud));
				btn_gm_aprgt.setText(res.getString(R.string.gm_apreg));
				btn_gm_apstf.setText(res.getString(R.string.gm_apstf));
				btn_gm_callmng
						.setText(res.getString(R.string.gm_apcall_mnger));

				btn_lk_dready = (Button) vpnl_lookon.findViewById(R.id.btmbtn1);
				btn_lk_dstudy = (Button) vpnl_lookon.findViewById(R.id.btmbtn2);
				btn_lk_dchgrm = (Button) vpnl_lookon.findViewById(R.id.btmbtn3);
				btn_lk_dextrm = (Button) vpnl_lookon.findViewById(R.id.btmbtn4);

				btn_lk_dready.setText(res.getString(R.string.gm_btn_ready));
				btn_lk_dstudy.setText(res.getString(R.string.gm_btn_study));
				btn_lk_dchgrm.setText(res.getString(R.string.gm_btn_chgrm));
				btn_lk_dextrm.setText(res.getString(R.string.gm_btn_exittrm));
				// Hidden from the start but still given a listener below, so onClick can still
				// route it.
				btn_lk_dextrm.setVisibility(View.GONE);

				btn_lk_mvfst = (Button) vpnl_lkstudy.findViewById(R.id.btnmvfst);
				btn_lk_mvprs = (Button) vpnl_lkstudy
						.findViewById(R.id.btnmvpres);
				btn_lk_mvnxt = (Button) vpnl_lkstudy.findViewById(R.id.btnmvnxt);
				btn_lk_mvend = (Button) vpnl_lkstudy.findViewById(R.id.btnmvend);

				btn_lk_dsttrygo = (Button) vpnl_lkstudy
						.findViewById(R.id.stbtn1);
				btn_lk_dstreturn = (Button) vpnl_lkstudy
						.findViewById(R.id.stbtn2);

				btn_lk_dsttrygo.setText(res
						.getString(R.string.lkon_trystudy));
				btn_lk_dstreturn.setText(res
						.getString(R.string.cap_gm_return));

				// Every button shares this one listener; onClick tells them apart by identity, not
				// by id.
				btn_gm_surrend.setOnClickListener(this);
				btn_gm_aprgt.setOnClickListener(this);
				btn_gm_apstf.setOnClickListener(this);
				btn_gm_callmng.setOnClickListener(this);

				btn_lk_dready.setOnClickListener(this);
				btn_lk_dstudy.setOnClickListener(this);
				btn_lk_dchgrm.setOnClickListener(this);
				btn_lk_dextrm.setOnClickListener(this);

				btn_lk_mvfst.setOnClickListener(this);
				btn_lk_mvprs.setOnClickListener(this);
				btn_lk_mvnxt.setOnClickListener(this);
				btn_lk_mvend.setOnClickListener(this);

				btn_lk_dsttrygo.setOnClickListener(this);
				btn_lk_dstreturn.setOnClickListener(this);

				// refreshStepInfo shows prefix + first count + separator + second count, so counts
				// 12 and 11 read as prefix, "12", separator, "11".
				gmStepPrefix =		res.getString(R.string.MSG_GMNT_STNIDX2)+
				res.getString(R.string.gm_stnnt_r)+" : ";

				gmStepSeparator = 	" ; "+	
				res.getString(R.string.gm_stnnt_b)+" : ";

				// rm_bet_view is a base-class field; dGm_Start hides it when a game begins.
				rm_bet_view=(BetFrameView) view_gm.findViewById(R.id.gmbetframe);
			}
		}
	}

	@Override
	public void doFmMethod(int itentType, String[] itentValueList) {

		// Codes: 6 answers the query dialog named by querydlg_type, 10 opens rules for the type
		// picked in tpSelDlg, 101 answers the consult dialog, 100 reports a disconnect timeout,
		// 104 asks about a re-game; other codes are ignored.
		if (itentType == 6) {
			// 对话框OK按钮方式
			boolean check_if_true = true;
			// 没有确认
			try {
				// Only the exact value "0" counts as a refusal; a null or empty list throws, the
				// exception is swallowed, and the answer is read as yes.
				if (itentValueList[0].equals("0")) {
					check_if_true = false;
				}
			} catch (Exception ex) {
			}

			if (querydlg_type==6) {//确认是否开始对局
				sendReadyState(check_if_true);
			} else if (querydlg_type == 2) {//确认是否申请逼和
				handleStfApplyDlg(check_if_true);
			} else if (querydlg_type == 3) {//确认是否接受逼和
				handleStdOffDlg(check_if_true);
			} else if (querydlg_type == 4) {//确认是否接受悔棋
				handleRegretDlg(check_if_true);
			} else if (querydlg_type == 1) {//确认是否认输
				handleSurrendDlg(check_if_true);
			} else if (querydlg_type == 7) {//决定是否中途退出
				handleExitDlg(check_if_true);
			}
		} else if (itentType == 10) {

			// p_gmtp is the game type chosen in the type dialog that dsDlg_GmTpSel opened.
			showRuleDlg(tpnl_dlgs.tpSelDlg.p_gmtp);

		} else if (itentType == 101) {

			// 最后处理结果
			boolean check_if_true = true;

			// Same rule as above: only "0" refuses, and a missing value reads as agreement.
			try {
				if (itentValueList[0].equals("0")) {
					check_if_true = false;
				}
			} catch (Exception ex) {
			}
			dlgRtn_GmConSult(check_if_true);

		} else if (itentType == 100) {

			sendDisnetTimeOut();

		} else if (itentType == 104) {

			handleRestartDlg();

		}
	}

	@Override
	public void onClick(View v) {
		// A button that belongs to the other bar is ignored, so a spectator cannot trigger game
		// actions and a player cannot trigger look-on actions.
		if (mng_obj.hasSideChosen()) {
			if (v == btn_gm_aprgt) {
				applyRegret();
			} else if (v == btn_gm_apstf) {
				applyStandOff();
			} else if (v == btn_gm_surrend) {
				surrender();
			} else if (v == btn_gm_callmng) {
				// Calling the manager sends the request at once, with no pause and no dialog.
				SNMSendTrsBean.dSend_GmRmReqSysMngerJdg(getRm_num());
			}
		} else {
			if (v == btn_lk_dready) {
				dBtn_Gm_DoRdy();
			} else if (v == btn_lk_dstudy) {
				dBtn_QP_ToStudy();
			} else if (v == btn_lk_dchgrm) {
				dBtn_Gm_ChangeRoom();
			} else if (v == btn_lk_dextrm) {
				exitRoomInGm();
			} else if (v == btn_lk_dsttrygo) {
				dBtn_QP_TrsPlayOrStop();
			} else if (v == btn_lk_dstreturn) {
				dBtn_QP_ToReturnLkOn();
			} else if (v == btn_lk_mvfst) {
				mng_obj.moveFirst();
			} else if (v == btn_lk_mvprs) {
				mng_obj.movePrev();
			} else if (v == btn_lk_mvnxt) {
				mng_obj.moveNext();
			} else if (v == btn_lk_mvend) {
				mng_obj.moveLast();
			}
		}
	}

	@Override
	public void rmDoAction(int action_tp, String[] params) {
		// Action 2 carries a step type and two points as five decimal strings; a short array or a
		// non-number throws out of this method.
		if (action_tp == 2) {
			doGmStep(Integer.parseInt(params[0]), 
					Integer.parseInt(params[1]), 
					Integer.parseInt(params[2]), 
					Integer.parseInt(params[3]), 
					Integer.parseInt(params[4]));
		}
	}

	@Override
	public void exitRm_AllMsg() {

		// Leaving during own play sends a surrender first, so the game gets a result before the
		// base-class exit runs.
		if (is_InGmPlaying()) {

			GmMessageSender.sendSurrender(getRm_num());

		}

		super.exitRm_AllMsg();
	}


	@Override
	public void rmuser_Add(String uid_rmus) {
		// The base class records the user first; the seat panels change only while no game runs.
		super.rmuser_Add(uid_rmus);
		// mng_obj is null when initViews built nothing.
		if (mng_obj != null) {
			if (!mng_obj.isGmRunning()) {

				LocalUser lus = BasicAppUtil.get_User_Self();
				if (lus != null) {

					String lpuidrd = tpnl_usif_rd.getUs_UsId();
					String lpuidbk = tpnl_usif_bk.getUs_UsId();

					// A guest never sits: a free rd seat is filled with the rmuser_Info_Next entry
					// for bk's id and self's id, and a free bk seat likewise from rd's id, with
					// the hand image when that user is ready; with no known info the seat is
					// cleared.
					if (lus.isGuest()) {
						LocalUserTip luif = null;
						if (lpuidrd.equals("")) {

							BasicGmUsRdyInfo usrdy = rmuser_Info_Next(lpuidbk,lus.getUserId());
							if (usrdy != null) {
								luif = BasicAppUtil.get_UserInfo(usrdy.us_id);
							}
							if (luif == null) {
								tpnl_usif_rd.setQPView("");
								tpnl_usif_rd.set_UsImgStone();
								tpnl_usif_rd.setUs_UsId("");
							} else {
								tpnl_usif_rd.setQPView(BasicAppUtil
										.get_UserNkLv_Show(1, luif));
								tpnl_usif_rd.setUs_UsId(usrdy.us_id);
								if (usrdy.us_isrdy) {
									tpnl_usif_rd.set_UsImgHand();
								} else {
									tpnl_usif_rd.set_UsImgStone();
								}
							}
						} else if (lpuidbk.equals("")) {
							BasicGmUsRdyInfo usrdy = rmuser_Info_Next(lpuidrd,lus.getUserId());
							if (usrdy != null) {
								luif = BasicAppUtil.get_UserInfo(usrdy.us_id);
							}
							if (luif == null) {
								tpnl_usif_bk.setQPView("");
								tpnl_usif_bk.set_UsImgStone();
								tpnl_usif_bk.setUs_UsId("");
							} else {
								tpnl_usif_bk.setQPView(BasicAppUtil
										.get_UserNkLv_Show(1, luif));
								tpnl_usif_bk.setUs_UsId(usrdy.us_id);
								if (usrdy.us_isrdy) {
									tpnl_usif_bk.set_UsImgHand();
								} else {
									tpnl_usif_bk.set_UsImgStone();
								}
							}
						}
					} else {
						// A registered user places the newcomer on the first free seat, rd before
						// bk, only if its info is known, always with the stone image.
						if (lpuidrd.length() < 1) {
							LocalUserTip chkluip = BasicAppUtil
									.get_UserInfo(uid_rmus);
							if (chkluip != null) {
								tpnl_usif_rd.setQPView(BasicAppUtil
										.get_UserNkLv_Show(1, chkluip));
								tpnl_usif_rd.setUs_UsId(uid_rmus);
								tpnl_usif_rd.set_UsImgStone();
							}
						} else if (lpuidbk.length() < 1) {
							LocalUserTip chkluip = BasicAppUtil
									.get_UserInfo(uid_rmus);
							if (chkluip != null) {
								tpnl_usif_bk.setQPView(BasicAppUtil
										.get_UserNkLv_Show(1, chkluip));
								tpnl_usif_bk.setUs_UsId(uid_rmus);
								tpnl_usif_bk.set_UsImgStone();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void rmuser_UsRdyList(List uid_rdylist_rmus) {
		// The base class updates the ready list first; a null or empty list leaves the seats as
		// they are.
		super.rmuser_UsRdyList(uid_rdylist_rmus);
		if (uid_rdylist_rmus != null && uid_rdylist_rmus.size() >= 1) {
			
			String lpuidrd = tpnl_usif_rd.getUs_UsId();
			String lpuidbk = tpnl_usif_bk.getUs_UsId();

			boolean is_rd_uid_rdy = rmuser_IsRdy(lpuidrd);
			boolean is_bk_uid_rdy = rmuser_IsRdy(lpuidbk);

			if (is_rd_uid_rdy) {
				tpnl_usif_rd.set_UsImgHand();
			}
			if (is_bk_uid_rdy) {
				tpnl_usif_bk.set_UsImgHand();
			}

			// With both seated users ready there is nothing left to rearrange.
			if (is_rd_uid_rdy && is_bk_uid_rdy) {
				return;
			}

			LocalUser lus = BasicAppUtil.get_User_Self();
			if (lus != null) {

				// A guest keeps a ready rd seat and refills bk unless bk is ready too; otherwise
				// rd is refilled from the entry next to bk's id.
				if (lus.isGuest()) {

					LocalUserTip luif = null;
					if (lpuidrd.length() >= 1 && is_rd_uid_rdy) {
						if (lpuidbk.length() >= 1 && is_bk_uid_rdy) {

						} else {
							BasicGmUsRdyInfo usrdy = rmuser_Info_Next(
									lpuidrd, lus.getUserId());
							if (usrdy != null) {
								luif = BasicAppUtil.get_UserInfo(usrdy.us_id);
							}
							if (luif == null) {
								tpnl_usif_bk.setQPView("");
								tpnl_usif_bk.set_UsImgStone();
								tpnl_usif_bk.setUs_UsId("");
							} else {
								tpnl_usif_bk.setQPView(BasicAppUtil
										.get_UserNkLv_Show(1, luif));
								tpnl_usif_bk.setUs_UsId(usrdy.us_id);
								if (usrdy.us_isrdy) {
									tpnl_usif_bk.set_UsImgHand();
								} else {
									tpnl_usif_bk.set_UsImgStone();
								}
							}
						}
					} else {
						BasicGmUsRdyInfo usrdy = rmuser_Info_Next(lpuidbk,
								lus.getUserId());
						if (usrdy != null) {
							luif = BasicAppUtil.get_UserInfo(usrdy.us_id);
						}
						if (luif == null) {
							tpnl_usif_rd.setQPView("");
							tpnl_usif_rd.set_UsImgStone();
							tpnl_usif_rd.setUs_UsId("");
						} else {
							tpnl_usif_rd.setQPView(BasicAppUtil
									.get_UserNkLv_Show(1, luif));
							tpnl_usif_rd.setUs_UsId(usrdy.us_id);
							if (usrdy.us_isrdy) {
								tpnl_usif_rd.set_UsImgHand();
							} else {
								tpnl_usif_rd.set_UsImgStone();
							}
						}
					}

				} else {
					String sfuid = lus.getUserId();

					boolean is_rd_uid_self = sfuid.equals(lpuidrd);
					boolean is_bk_uid_self = sfuid.equals(lpuidbk);

					// A registered user who is not seated takes rd if its occupant is not ready,
					// else bk if its occupant is not ready; setting is_rd_uid_self stops the bk
					// branch from seating self a second time.
					if (is_rd_uid_self || is_bk_uid_self) {

					} else {
						if (!is_rd_uid_rdy) {
							tpnl_usif_rd
									.setQPView(BasicAppUtil
											.get_UserNkLv_Show(1, lus));
							tpnl_usif_rd.setUs_UsId(sfuid);
							is_rd_uid_self = true;
							if (rmuser_IsRdy(sfuid)) {
								tpnl_usif_rd.set_UsImgHand();
							} else {
								tpnl_usif_rd.set_UsImgStone();
							}
						}

						if (!is_bk_uid_rdy && !is_rd_uid_self) {
							tpnl_usif_bk
									.setQPView(BasicAppUtil
											.get_UserNkLv_Show(1, lus));
							tpnl_usif_bk.setUs_UsId(sfuid);
							is_bk_uid_self = true;
							if (rmuser_IsRdy(sfuid)) {
								tpnl_usif_bk.set_UsImgHand();
							} else {
								tpnl_usif_bk.set_UsImgStone();
							}
						}
					}

					// Once self holds one seat, a not-ready opposite seat gets the first id in the
					// list other than self, shown with the hand image. The elements are cast to
					// String, e.g. a list of self and "u2" puts "u2" there.
					if (is_rd_uid_self) {
						if (!is_bk_uid_rdy) {
							String newid = "";
							for (Object chkuid : uid_rdylist_rmus) {
								if (!chkuid.equals(sfuid)) {
									newid = (String) chkuid;
									break;
								}
							}
							if (!newid.equals("")) {
								LocalUserTip chkluip = BasicAppUtil
										.get_UserInfo(newid);
								if (chkluip != null) {
									tpnl_usif_bk.setQPView(BasicAppUtil
											.get_UserNkLv_Show(1, chkluip));
									tpnl_usif_bk.set_UsImgHand();
									tpnl_usif_bk.setUs_UsId(newid);
								}
							}
						}
					} else if (is_bk_uid_self) {
						if (!is_rd_uid_rdy) {
							String newid = "";
							for (Object chkuid : uid_rdylist_rmus) {
								if (!chkuid.equals(sfuid)) {
									newid = (String) chkuid;
									break;
								}
							}
							if (!newid.equals("")) {
								LocalUserTip chkluip = BasicAppUtil
										.get_UserInfo(newid);
								if (chkluip != null) {
									tpnl_usif_rd.setQPView(BasicAppUtil
											.get_UserNkLv_Show(1, chkluip));
									tpnl_usif_rd.set_UsImgHand();
									tpnl_usif_rd.setUs_UsId(newid);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void rmuser_Del(String uid_rmus) {

		// The base class removes the user first; the seats change only while no game runs, and
		// unlike rmuser_Add mng_obj is not checked for null.
		super.rmuser_Del(uid_rmus);
		if (!mng_obj.isGmRunning()) {
			LocalUser lus = BasicAppUtil.get_User_Self();
			if (lus != null) {

				LocalUserTip chkluip = null;
				// A guest refills whichever seat the leaver held with the entry next to the other
				// seat's id.
				if (lus.isGuest()) {
					String lpuidrd = tpnl_usif_rd.getUs_UsId();
					String lpuidbk = tpnl_usif_bk.getUs_UsId();

					if (lpuidrd.equals(uid_rmus)) {
						BasicGmUsRdyInfo usrdy = rmuser_Info_Next(lpuidbk,lus.getUserId());
						if (usrdy != null) {
							chkluip = BasicAppUtil.get_UserInfo(usrdy.us_id);
						}
						if (chkluip == null) {
							tpnl_usif_rd.setQPView("");
							tpnl_usif_rd.set_UsImgStone();
							tpnl_usif_rd.setUs_UsId("");
						} else {
							tpnl_usif_rd.setQPView(BasicAppUtil
									.get_UserNkLv_Show(1, chkluip));
							tpnl_usif_rd.setUs_UsId(usrdy.us_id);
							if (usrdy.us_isrdy) {
								tpnl_usif_rd.set_UsImgHand();
							} else {
								tpnl_usif_rd.set_UsImgStone();
							}
						}
					} else if (lpuidbk.equals(uid_rmus)) {
						BasicGmUsRdyInfo usrdy = rmuser_Info_Next(lpuidrd,lus.getUserId());
						if (usrdy != null) {
							chkluip = BasicAppUtil.get_UserInfo(usrdy.us_id);
						}
						if (chkluip == null) {
							tpnl_usif_bk.setQPView("");
							tpnl_usif_bk.set_UsImgStone();
							tpnl_usif_bk.setUs_UsId("");
						} else {
							tpnl_usif_bk.setQPView(BasicAppUtil
									.get_UserNkLv_Show(1, chkluip));
							tpnl_usif_bk.setUs_UsId(usrdy.us_id);
							if (usrdy.us_isrdy) {
								tpnl_usif_bk.set_UsImgHand();
							} else {
								tpnl_usif_bk.set_UsImgStone();
							}
						}
					}
				} else {

					String sfuid = lus.getUserId();
					// When self and the leaver are both the owner or the challenger, the wait
					// panel is hidden and the ready button follows self's ready state.
					if (sfuid.equals(prm_ownerid) || sfuid.equals(prm_chgid)) {
						if (uid_rmus.equals(prm_ownerid)
								|| uid_rmus.equals(prm_chgid)) {

							tpnl_waitingif.do_HideFmAll();
							btn_lk_dready.setEnabled(!rmuser_IsRdy());
						}
					}

					String lpuidrd = tpnl_usif_rd.getUs_UsId();
					String lpuidbk = tpnl_usif_bk.getUs_UsId();
					// If the leaver held rd and self sits on bk, rd gets the next user after self;
					// otherwise self moves into rd, and the ready button is enabled only when self
					// is not ready. The bk case mirrors this.
					if (uid_rmus.equals(lpuidrd)) {
						if (lpuidbk.equals(sfuid)) {
							BasicGmUsRdyInfo usrdy = rmuser_Info_Next(sfuid);
							if (usrdy != null) {
								chkluip = BasicAppUtil.get_UserInfo(usrdy.us_id);
							}
							if (usrdy == null || chkluip == null) {
								tpnl_usif_rd.setQPView("");
								tpnl_usif_rd.set_UsImgStone();
								tpnl_usif_rd.setUs_UsId("");
							} else {
								tpnl_usif_rd.setQPView(BasicAppUtil
										.get_UserNkLv_Show(1, chkluip));
								tpnl_usif_rd.setUs_UsId(usrdy.us_id);
								if (usrdy.us_isrdy) {
									tpnl_usif_rd.set_UsImgHand();
								} else {
									tpnl_usif_rd.set_UsImgStone();
								}
							}
						} else {
							BasicGmUsRdyInfo usrdy = rmuser_Info(sfuid);
							tpnl_usif_rd.setQPView(BasicAppUtil
									.get_UserNkLv_Show(1, lus));
							tpnl_usif_rd.setUs_UsId(sfuid);
							if (usrdy != null && usrdy.us_isrdy) {
								tpnl_usif_rd.set_UsImgHand();
								btn_lk_dready.setEnabled(false);
							} else {
								tpnl_usif_rd.set_UsImgStone();
								btn_lk_dready.setEnabled(true);
							}
						}
					} else if (uid_rmus.equals(lpuidbk)) {
						if (lpuidrd.equals(sfuid)) {
							BasicGmUsRdyInfo usrdy = rmuser_Info_Next(sfuid);
							if (usrdy != null) {
								chkluip = BasicAppUtil.get_UserInfo(usrdy.us_id);
							}
							if (usrdy == null || chkluip == null) {
								tpnl_usif_bk.setQPView("");
								tpnl_usif_bk.set_UsImgStone();
								tpnl_usif_bk.setUs_UsId("");
							} else {
								tpnl_usif_bk.setQPView(BasicAppUtil
										.get_UserNkLv_Show(1, chkluip));
								tpnl_usif_bk.setUs_UsId(usrdy.us_id);
								if (usrdy.us_isrdy) {
									tpnl_usif_bk.set_UsImgHand();
								} else {
									tpnl_usif_bk.set_UsImgStone();
								}
							}
						} else {
							BasicGmUsRdyInfo usrdy = rmuser_Info(sfuid);
							tpnl_usif_bk.setQPView(BasicAppUtil
									.get_UserNkLv_Show(1, lus));
							tpnl_usif_bk.setUs_UsId(sfuid);
							if (usrdy != null && usrdy.us_isrdy) {
								tpnl_usif_bk.set_UsImgHand();
								btn_lk_dready.setEnabled(false);
							} else {
								tpnl_usif_bk.set_UsImgStone();
								btn_lk_dready.setEnabled(true);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void exitRm_DoReleaseRes() {

		// One try covers all steps: an exception skips the remaining steps and is not passed to
		// the caller.
		try {
			if (tmTask != null) {
				tmTask.cancel(true);
				tmTask = null;
			}
			tpnl_waitingif.do_HideFmAll();
			tpnl_dlgs.close();
			tpnl_avidlgs.do_HideFmAll();
		} catch (Exception ex) {
		}
	}

	/**
	 * 按先手用户开始游戏
	 * 
	 * @param fst_uid 先手用户的id
	 */
	public void dGm_Start(String fst_uid) {
		// A spectator also gets 2 here, since self is not the first user.
		if (BasicAppUtil.is_UserSelf(fst_uid)) {
			prm_gm_ruleif.selColor = 1;
		} else {
			prm_gm_ruleif.selColor = 2;
		}

		// The two-user form takes the users in first-then-second order, so the owner goes first
		// only when fst_uid is the owner.
		if (fst_uid.equals(prm_ownerid)) {
			dGm_Start(prm_ownerid, prm_chgid, prm_gm_ruleif);
		} else {
			dGm_Start(prm_chgid, prm_ownerid, prm_gm_ruleif);
		}
	}

	/**
	 * 开始游戏
	 * 
	 * @param fstuid 先手用户的id
	 * @param bkuid 后手用户的id
	 * @param gmif 对弈规则
	 */
	public void dGm_Start(String fstuid, String bkuid, GmTimeSettings gmif) {
		//隐藏注码View
		if (rm_bet_view!=null){
			rm_bet_view.refresh(false);	
		}

		// Any earlier tick task is cancelled so that only the one started at the end runs.
		if (tmTask != null) {
			tmTask.cancel(true);
			tmTask = null;
		}

		String sfuid = BasicAppUtil.get_Self_UserId();
		// Only the two players cancel their own ready flag; the room-wide ready marks are cleared
		// for everyone.
		if (sfuid.equals(fstuid) || sfuid.equals(bkuid)) {
			BasicAppUtil.doCnlReady_NmGm();
		}

		rmuser_CnlRdyAll();

		tpnl_waitingif.do_HideFmAll();
		tpnl_dlgs.close();
		tpnl_avidlgs.do_HideFmAll();

		// The clock stays stopped until the tick starts at the end, and stays stopped if a user is
		// found missing.
		tmRunning = false;

		dGTm_OtherTmOut_Stop();

		// The incoming settings are copied only when self is neither player. A player's
		// prm_gm_ruleif already holds the negotiated rules, including the local selColor.
		if (!BasicAppUtil.is_UserSelf(fstuid)) {
			if (!BasicAppUtil.is_UserSelf(bkuid)) {
				prm_gm_ruleif.copyFrom(gmif);
			}
		}
		// Cleared so that only a ready answer given after this game marks the next pairing as a
		// re-game.
		prm_gm_ruleif.isRegame = false;

		LocalUserTip luinfo_fst = BasicAppUtil.get_UserInfo(fstuid);
		LocalUserTip luinfo_sct = BasicAppUtil.get_UserInfo(bkuid);
		prm_gm_usfst.setUsTipInfo(luinfo_fst);
		prm_gm_ussct.setUsTipInfo(luinfo_sct);

		prm_gm_usfst.setUserId(fstuid);
		prm_gm_ussct.setUserId(bkuid);

		// Both clocks get the same budget from the rules.
		prm_gm_ruleif.applyTo(prm_gm_tmfst);
		prm_gm_ruleif.applyTo(prm_gm_tmsct);

		prm_gm_status = 3;
		// For a player gmif is prm_gm_ruleif itself, so the count comes from the negotiated rules.
		prm_gm_regtct = gmif.withdrawCount;
		prm_gm_stfapct = 0;

		prm_gm_dsntctfst = 0;
		prm_gm_dsntctsct = 0;
		
		gmInfoMsg = "";

		//棋盘做一系列的初始化
		mng_obj.assignSide(prm_gm_ruleif, fstuid, bkuid);

		// updateRuleInfo refills both seat panels from prm_gm_usfst and prm_gm_ussct, so it must
		// follow the setUserId calls above.
		updateRuleInfo();
		do_ShowGmInfo("");

		//初始化策略用户界面
		if (mng_obj.hasSideChosen()) {
			// A player gets the game bar and the page is brought to the front; a spectator gets
			// the look-on bar.
			showGmPanel();
			dRmSk_ActPageNow();
		} else {
			showLookonPanel();
		}

		// These branches leave tmTask null and the clock stopped; dGm_RecGmUsCmBack starts the
		// tick when the missing user comes back.
		if (luinfo_fst == null) { //如果先手用户为空
			prm_gm_dsntctfst++;	//断网次数+1
			checkDisnetUser();	//处理断线用户
		} else if (luinfo_sct == null) { //如果后手用户为空
			prm_gm_dsntctsct++;	//断网次数+1
			checkDisnetUser();  //处理断线用户
		} else {

			if (mng_obj.isFirstSide()) {	//判断先后手，并设定文字
				
				String cpname = BasicAppUtil.get_StringFromAppRes(R.string.gm_stcol_r);
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMSTRNT_F,new Object[]{cpname});
				
				do_ShowGmInfo(if_gm, true);
			} else if (mng_obj.isSecondSide()) {
				String cpname = BasicAppUtil.get_StringFromAppRes(R.string.gm_stcol_b);
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMSTRNT_S,new Object[]{cpname});
				do_ShowGmInfo(if_gm, true);
			}

			// The task first fires one second after scheduling and then every second, each run
			// reaching dGTm_TmCal.
			tmRunning = true;
			tmTask = ThreadUtil.scheduleAtFixedRate(new NmTickTask(this), 1, 1, TimeUnit.SECONDS); //一秒定时
			//进行按钮激活不可用的设置
			set_ButtonsEnb();
			//播放开始声音
			sound_Play_GmStart();
		}
	}

	@Override
	public boolean is_InGmPlaying() {

		// True only for a player in a running game; spectators and idle rooms give false.
		return mng_obj.isGmRunning() && mng_obj.hasSideChosen();
	}

	//设置View可用性
	public void set_ButtonsEnb() {
		//更换对战室，退出对战室，返回
		btn_lk_dchgrm.setEnabled(true);
		// Recomputed after nearly every state change; these three are enabled in every state.
		btn_lk_dextrm.setEnabled(true);
		btn_lk_dstreturn.setEnabled(true);
	
		//设置悔棋，逼和，认输，按钮激活不可用
		if (mng_obj.hasSideChosen()) {
			
			// canMove is read once and gates both the regret and the standoff button.
			boolean selfTurn=mng_obj.canMove();
			btn_gm_surrend.setEnabled(true);
			btn_gm_callmng.setEnabled(true);
			
			// Regret needs a remaining count, an undoable move and own turn; with a count of 0 it
			// stays disabled whatever the board says.
			if (prm_gm_regtct > 0) {
				btn_gm_aprgt.setEnabled(mng_obj.canUndo()&&selfTurn);
			} else {
				btn_gm_aprgt.setEnabled(false);
			}
			
			// With prm_gm_stfapct at 2 the button is still enabled on own turn; at 3 it stays
			// disabled.
			if (selfTurn){
				btn_gm_apstf.setEnabled(prm_gm_stfapct < 3);	
			} else {
				btn_gm_apstf.setEnabled(false);
			}
			
			
		} else {
			btn_gm_surrend.setEnabled(false);
			btn_gm_aprgt.setEnabled(false);
			btn_gm_apstf.setEnabled(false);
			btn_gm_callmng.setEnabled(false);

			// Spectators: while a game runs (3) review is on and ready is off; after a result (4
			// or 5) ready follows self's state; in any other status review is off.
			if (prm_gm_status == 3) {

				btn_lk_dready.setEnabled(false);
				btn_lk_dstudy.setEnabled(true);		//讨论进入
				btn_lk_mvfst.setEnabled(true);		//到开始
				btn_lk_mvprs.setEnabled(true);		//上一步

				
				btn_lk_mvnxt.setEnabled(true);		//下一步
				btn_lk_mvend.setEnabled(true);		//到最后一步
				btn_lk_dsttrygo.setEnabled(true);
			} else if (prm_gm_status == 4 || prm_gm_status == 5) {

				btn_lk_dready.setEnabled(!(rmuser_IsRdy()));
				btn_lk_dstudy.setEnabled(true);
				btn_lk_mvfst.setEnabled(true);
				btn_lk_mvprs.setEnabled(true);
				btn_lk_mvnxt.setEnabled(true);
				btn_lk_mvend.setEnabled(true);
				btn_lk_dsttrygo.setEnabled(true);

			} else {

				btn_lk_dready.setEnabled(!(rmuser_IsRdy()));
				btn_lk_dstudy.setEnabled(false);
				btn_lk_mvfst.setEnabled(false);
				btn_lk_mvprs.setEnabled(false);
				btn_lk_mvnxt.setEnabled(false);
				btn_lk_mvend.setEnabled(false);
				btn_lk_dsttrygo.setEnabled(false);
			}
		}
	}

	/**
	 * 获取先手用户id
	 * 
	 * @return
	 */
	@Override
	public String getGmUserId_Fst() {
		// Gives "" when the snapshot object is null, else its stored id.
		return prm_gm_usfst == null ? "" : prm_gm_usfst.getUserId();
	}

	@Override
	public String getGmUserId_Sct() {
		return prm_gm_ussct == null ? "" : prm_gm_ussct.getUserId();
	}

	/**
	 * 初始化进入游戏房间信息
	 * 
	 * @param roomNumber
	 */
	public void ini_RmInfo(int roomNumber) {
		// Resets to a fresh room with self as owner on the rd seat and the bk seat empty.
		tpnl_dlgs.close();
		tpnl_waitingif.do_HideFmAll();
		tpnl_avidlgs.do_HideFmAll();
		tpnl_usdisnet.set_Visible(false);

		this.setRm_num(roomNumber);

		prm_gm_status = 1;

		LocalUser lus = BasicAppUtil.get_User_Self();

		if (lus != null) {
			prm_ownerid = lus.getUserId();

			tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1,lus));
			tpnl_usif_rd.setUs_UsId(prm_ownerid);
		}
		tpnl_usif_bk.setQPView("");
		tpnl_usif_bk.setUs_UsId("");

		// The look-on bar is shown because no game runs in a fresh room.
		showLookonPanel();
		set_ButtonsEnb();
		do_ShowRmInfo(BasicAppUtil.get_StringFromAppRes(R.string.msg_gmrdy_ntmsg));
	}

	/**
	 * 初始化对弈信息
	 * 
	 * @param room_num				房间号
	 * @param gm_status				对弈状态
	 * @param uid_owner				房主的id
	 * @param uid_change			挑战者的id
	 * @param prm_gm_usfst_uid		先手用户的id
	 * @param prm_gm_usfst_nk		先手用户的昵称
	 * @param prm_gm_usfst_lv		先手用户的等级
	 * @param prm_gm_ussct_uid		后手用户的id
	 * @param prm_gm_ussct_nk		后手用户的昵称
	 * @param prm_gm_ussct_lv		后手用户的等级
	 * @param is_owner_fst		房主是否为先手
	 * @param prm_gm_tmfst_rema		先手用户剩余时间
	 * @param prm_gm_tmsct_rema		后手用户剩余时间
	 * @param gm_rstinfo		对局结果字符串
	 * @param gmByValue				对弈规则
	 * @param irm_usrdy_ft			房间用户列表
	 * @param irm_gmif_msg			对弈信息列表
	 */
	public void ini_RmInfo(int room_num, int gm_status, String uid_owner,
			String uid_change, String host_uid, String prm_gm_usfst_uid, 
			String prm_gm_usfst_nk,	int prm_gm_usfst_lv, 
			String prm_gm_ussct_uid, String prm_gm_ussct_nk,
			int prm_gm_ussct_lv, boolean is_owner_fst,
			int prm_gm_tmfst_rema, int prm_gm_tmsct_rema,
			int replay_status, int replay_pos, String gm_rstinfo,
			TCCGmPlayConsultionMsgObj gmByValue, List<String> irm_usrdy_ft,
			ArrayList<TCCGmStnRcdMsgObj> irm_gmif_msg, ArrayList<TCCGmStnRcdMsgObj> irm_research_msg,ArrayList<TCCMarkRcdMsgObj> irm_mark_msg) {

		try {

			// Rebuilds the room from a server snapshot. Waiting statuses refill the seats and
			// return early; statuses 3, 4 and 5 restore rules, clocks, users and moves. The
			// finally block runs on every path, including the early returns.
			LocalUser lus = BasicAppUtil.get_User_Self();

			if (lus == null) {
				return;
			}

			boolean is_self_guest = BasicAppUtil.is_Self_Guest();

			tpnl_dlgs.close();
			tpnl_waitingif.do_HideFmAll();
			tpnl_avidlgs.do_HideFmAll();
			tpnl_usdisnet.set_Visible(false);

			this.setRm_num(room_num);

			this.prm_gm_status = gm_status;

			this.prm_ownerid = uid_owner;
			this.prm_chgid = uid_change;

			this.tmRunning = false;

			// Statuses 3, 4 and 5 skip this block and restore a game below.
			if (prm_gm_status == 3 || prm_gm_status == 4
					|| prm_gm_status == 5) {

			} else {

				do_ShowRmInfo(BasicAppUtil.get_StringFromAppRes(R.string.msg_gmrdy_ntmsg));

				// When the owner's info is missing, a registered self takes rd, and is_needinit
				// then keeps self from also taking bk.
				boolean is_needinit = true;
				LocalUserTip chkluif = BasicAppUtil.get_UserInfo(prm_ownerid);
				if (chkluif == null) {

					if (!is_self_guest) {
						tpnl_usif_rd.setQPView(BasicAppUtil
								.get_UserNkLv_Show(1, lus));
						tpnl_usif_rd.setUs_UsId(lus.getUserId());
						is_needinit = false;
					}

				} else {

					tpnl_usif_rd.setQPView(BasicAppUtil
							.get_UserNkLv_Show(1, chkluif));
					tpnl_usif_rd.setUs_UsId(prm_ownerid);
				}

				chkluif = BasicAppUtil.get_UserInfo(prm_chgid);

				if (chkluif == null) {

					if (is_needinit) {

						if (!is_self_guest) {
							tpnl_usif_bk.setQPView(BasicAppUtil
									.get_UserNkLv_Show(1, lus));
							tpnl_usif_bk.setUs_UsId(lus.getUserId());
						}
					}
				} else {

					tpnl_usif_bk.setQPView(BasicAppUtil
							.get_UserNkLv_Show(1, chkluif));
					tpnl_usif_bk.setUs_UsId(prm_chgid);
				}

				// Room users are added before the early return; the finally block still runs
				// afterwards.
				if (irm_usrdy_ft != null) {
					rmuser_Add(irm_usrdy_ft);
				}

				return;
			}

			if (irm_usrdy_ft != null) {
				rmuser_Add(irm_usrdy_ft);
			}

			// fromMsgObj may give null, and then the previous rules are kept.
			GmTimeSettings gmset = GmTimeSettings.fromMsgObj(gmByValue);
			if (gmset != null) {
				prm_gm_ruleif.copyFrom(gmset);
			}

			prm_gm_ruleif.isRegame = false;
			prm_gm_ruleif.applyTo(prm_gm_tmfst);
			prm_gm_ruleif.applyTo(prm_gm_tmsct);

			// The snapshot's remaining times overwrite the full budgets that applyTo just set.
			prm_gm_tmfst.tm_remall = prm_gm_tmfst_rema;
			prm_gm_tmsct.tm_remall = prm_gm_tmsct_rema;

			LocalUserTip luinfo_fst = BasicAppUtil.get_UserInfo(prm_gm_usfst_uid);
			LocalUserTip luinfo_sct = BasicAppUtil.get_UserInfo(prm_gm_ussct_uid);

			prm_gm_usfst.setUsTipInfo(luinfo_fst);
			prm_gm_ussct.setUsTipInfo(luinfo_sct);

			prm_gm_usfst.setUserId(prm_gm_usfst_uid);
			prm_gm_ussct.setUserId(prm_gm_ussct_uid);

			prm_gm_usfst.setAlias(prm_gm_usfst_nk);
			prm_gm_usfst.setLevel(prm_gm_usfst_lv);

			prm_gm_ussct.setAlias(prm_gm_ussct_nk);
			prm_gm_ussct.setLevel(prm_gm_ussct_lv);

			// Seat labels come from the snapshot's names and levels, so they show even for users
			// whose local info is missing.
			String usifstring_rd = BasicAppUtil.get_UserNkLv_Show(
					1, prm_gm_usfst_nk, prm_gm_usfst_lv);
			String usifstring_bk = BasicAppUtil.get_UserNkLv_Show(
					1, prm_gm_ussct_nk, prm_gm_ussct_lv);

			tpnl_usif_rd.setQPView(usifstring_rd);
			tpnl_usif_rd.setUs_UsId(prm_gm_usfst_uid);

			tpnl_usif_bk.setQPView(usifstring_bk);
			tpnl_usif_bk.setUs_UsId(prm_gm_ussct_uid);

			//由于已经有结果
			boolean hasgmstr = false;
			gmInfoMsg = "";

			// For a finished game the room line shows the result text if there is any, and is then
			// replaced by "type : A VS B" when both labels are non-empty.
			if (prm_gm_status == 4 || prm_gm_status == 5) {

				hasgmstr = true;

				String[] rstlist = buildResultStrings(gm_rstinfo);

				gmInfoMsg = rstlist[2];
				
				if (rstlist[1].length()>0){
					do_ShowRmInfo(rstlist[1]);
				}
				do_ShowGmInfo(gmInfoMsg, true);
				if (usifstring_rd.length() > 0 && usifstring_bk.length() > 0) {

					if (prm_gm_ruleif.gmType == 1) {
						if_rm = BasicAppUtil.get_StringFromAppRes(R.string.gm_grdtp_nt);
						if_rm = if_rm + " : ";
					} else {
						if_rm = BasicAppUtil.get_StringFromAppRes(R.string.gm_frdtp_nt);
						if_rm = if_rm + " : ";
					}

					if_rm = if_rm + usifstring_rd + " VS "+ usifstring_bk;
					do_ShowRmInfo(if_rm);
					
					if_rm_temp=if_rm;
					
				}
		
			} else {
				// A running game shows its rules on the room line instead of a result.
				updateRuleInfo();
			}

			// hasgmstr and gmInfoMsg tell mng_obj whether a finished game's result goes along with
			// the restored moves.
			mng_obj.restoreGame(prm_gm_ruleif, prm_gm_usfst_uid,
					prm_gm_ussct_uid, hasgmstr, gmInfoMsg, irm_gmif_msg);
			
			// updateRuleInfo above wrote the full allowance into both clocks, so these calls
			// restore the remaining times, with neither panel focused.
			if (this.prm_gm_status==3){
				
				do_ShowGmInfo("",false);
				refreshTmView(true,false);
				refreshTmView(false,false);
				
				if (tmTask != null) {
					tmTask.cancel(true);
					tmTask = null;
				}
				
				// An owner or challenger absent from the room list is treated as disconnected, and
				// no tick starts until that user returns.
				if (rmuser_Info(prm_ownerid)==null){
					// When is_owner_fst is true the owner is the first user, so the owner's
					// nickname is the first nickname.
					dGm_GmUsDisnet(prm_ownerid, is_owner_fst ? prm_gm_usfst_nk:prm_gm_ussct_nk);
				} else if (rmuser_Info(prm_chgid)==null){
					dGm_GmUsDisnet(prm_chgid, is_owner_fst ? prm_gm_ussct_nk:prm_gm_usfst_nk);
				} else {
					tmRunning = true;
					tmTask = ThreadUtil.scheduleAtFixedRate(new NmTickTask(this),1,1, TimeUnit.SECONDS);
				}
			}
		} catch (Exception ex) {
			// Any failure is only logged; the finally block still resets the panels.
			Log.e("ic-20208", ex.toString());
		} finally {
			// The look-on bar is shown here on every path, also for a player whose game was
			// restored.
			rmuser_Add_Self();


			showLookonPanel();
			set_ButtonsEnb();
		}
	}

	/**
	 * 房主与挑战者配对后初始化房间
	 * 
	 * @param room_num
	 * @param is_grade
	 * @param uid_owner
	 * @param uid_change
	 */
	public void ini_RmInfo(int room_num, boolean is_grade,
			String uid_owner, String uid_change) {

		// Self's own ready flag is cancelled first; both paired users are then marked not ready in
		// the room list.
		BasicAppUtil.doCnlReady_NmGm();

		tpnl_dlgs.close();
		tpnl_waitingif.do_HideFmAll();
		tpnl_avidlgs.do_HideFmAll();
		tpnl_usdisnet.set_Visible(false);

		this.setRm_num(room_num);

		prm_gm_status = 1;

		this.prm_ownerid = uid_owner;
		this.prm_chgid = uid_change;

		rmuser_Add(uid_owner);
		rmuser_Add(uid_change);

		rmuser_DoRdy(uid_owner, false);
		rmuser_DoRdy(uid_change, false);

		String shstr = "";

		tpnl_usif_rd.setUs_UsId(uid_owner);
		tpnl_usif_bk.setUs_UsId(uid_change);

		boolean need_show_rule = false;
		LocalUserTip luif;

		// If self is the owner, bk shows the challenger and rd shows self; otherwise rd shows the
		// owner and bk shows self. The room line reads "VS " plus the opponent's info, or stays
		// empty when it is unknown.
		if (BasicAppUtil.is_UserSelf(uid_owner)) {

			luif = BasicAppUtil.get_UserInfo(uid_change);
			tpnl_usif_bk.setQPView(BasicAppUtil.get_UserNkLv_Show(1,luif));

			tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1, BasicAppUtil.get_User_Self()));

			if (luif != null) {
				shstr = "VS " + BasicAppUtil.get_UserIfShow(1, luif);
			}
			need_show_rule = true;

		} else {

			luif = BasicAppUtil.get_UserInfo(uid_owner);
			tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1, luif));

			tpnl_usif_bk.setQPView(BasicAppUtil.get_UserNkLv_Show(1, BasicAppUtil.get_User_Self()));

			if (luif != null) {
				shstr = "VS " + BasicAppUtil.get_UserIfShow(1, luif);
			}
		}

		do_ShowRmInfo(shstr);

		showLookonPanel();
		set_ButtonsEnb();

		// Disabled after set_ButtonsEnb, which could enable it, because the pairing is already
		// under way.
		btn_lk_dready.setEnabled(false);

		// Only the owner picks the rules. In a grade room the owner first picks the game type;
		// otherwise rules open directly as type 2.
		if (need_show_rule) {

			if (is_grade) {

				dsDlg_GmTpSel();
			} else {
				showRuleDlg(2);
			}
		}
	}

	public void ini_RmInfo_BkToGm(int room_num, int tm_rema_fst,
			int tm_rema_sct, String uid_owner, String uid_change,
			boolean is_owner_back, int regtct_rema, int stfapct_rema,
			TCCGmPlayConsultionMsgObj gmByValue, ArrayList<TCCGmStnRcdMsgObj> gminfoList,
			List<String> irm_usrdy_ft) {

		// Restores a running game for a returning player; is_owner_back true means the owner moves
		// second.
		tpnl_dlgs.close();
		tpnl_waitingif.do_HideFmAll();
		tpnl_avidlgs.do_HideFmAll();
		tpnl_usdisnet.set_Visible(false);

		this.setRm_num(room_num);

		this.prm_ownerid = uid_owner;
		this.prm_chgid = uid_change;

		if (irm_usrdy_ft != null) {
			rmuser_Add(irm_usrdy_ft);
		}

		String uid_sct;
		String uid_fst;

		if (is_owner_back) {
			uid_sct = uid_owner;
			uid_fst = uid_change;
		} else {
			uid_sct = uid_change;
			uid_fst = uid_owner;
		}

		LocalUserTip luinfo_fst = BasicAppUtil.get_UserInfo(uid_fst);
		LocalUserTip luinfo_sct = BasicAppUtil.get_UserInfo(uid_sct);

		prm_gm_usfst.setUsTipInfo(luinfo_fst);
		prm_gm_ussct.setUsTipInfo(luinfo_sct);

		prm_gm_usfst.setUserId(uid_fst);
		prm_gm_ussct.setUserId(uid_sct);

		tmRunning = false;

		GmTimeSettings gmset = GmTimeSettings.fromMsgObj(gmByValue);
		if (gmset != null) {
			prm_gm_ruleif.copyFrom(gmset);
		}

		prm_gm_ruleif.isRegame = false;
		prm_gm_ruleif.applyTo(prm_gm_tmfst);
		prm_gm_ruleif.applyTo(prm_gm_tmsct);

		prm_gm_tmfst.tm_remall = tm_rema_fst;
		prm_gm_tmsct.tm_remall = tm_rema_sct;

		prm_gm_status = 3;
		// prm_gm_regtct is assigned twice and regtct_rema, the later value, is kept: withdrawCount
		// 3 with regtct_rema 1 leaves 1.
		this.prm_gm_regtct = prm_gm_ruleif.withdrawCount;
		this.prm_gm_stfapct = stfapct_rema;
		this.prm_gm_regtct = regtct_rema;

		gmInfoMsg = "";

		mng_obj.restoreGame(prm_gm_ruleif, uid_fst, uid_sct, false,
				gmInfoMsg, gminfoList);

		// updateRuleInfo writes the full allowance into both clocks, so the refreshTmView calls
		// must come after it to show the remaining times.
		updateRuleInfo();
		
		refreshTmView(true,false);
		refreshTmView(false,false);
		do_ShowGmInfo("");
		
		showGmPanel();

		if (tmTask != null) {
			tmTask.cancel(true);
			tmTask = null;
		}
		
		// Here the tick always starts, with no check for a missing opponent.
		tmRunning = true;
		tmTask = ThreadUtil.scheduleAtFixedRate(new NmTickTask(this), 1, 1,TimeUnit.SECONDS);
		set_ButtonsEnb();
	}

	/**
	 * 
	 * @param pStr
	 */
	public void do_ShowGmInfo(String pStr) {
		do_ShowGmInfo(pStr, false);
	}

	public void do_ShowGmInfo(String pStr, boolean ishot) {
		// Null or empty text hides the line; ishot picks the highlighted style, otherwise the
		// normal one.
		if (pStr != null && pStr.length() >= 1) {
			txv_gmif.setVisibility(View.VISIBLE);
			txv_gmif.setText(pStr);
			if (ishot) {
				txv_gmif.setTextAppearance(view_gm.getContext(),R.style.TxtRmIfHot);
			} else {
				txv_gmif.setTextAppearance(view_gm.getContext(),R.style.TxtRmIfNm);
			}
		} else {
			txv_gmif.setVisibility(View.GONE);
		}
	}

	public void do_ShowRmInfo(String pStr) {
		do_ShowRmInfo(pStr,false);
	}
	
	public void do_ShowRmInfo(String pStr,boolean ishot) {
		
		// Same rule as the game line: empty text hides the room line.
		if (pStr != null && pStr.length() >= 1) {
			txv_rmif.setVisibility(View.VISIBLE);
			txv_rmif.setText(pStr);
			if (ishot) {
				txv_rmif.setTextAppearance(view_gm.getContext(),R.style.TxtRmIfHot);
			} else {
				txv_rmif.setTextAppearance(view_gm.getContext(),R.style.TxtRmIfNm);
			}
		} else {
			txv_rmif.setVisibility(View.GONE);
		}
	}

	public void dsDlg_GmTpSel() {
		tpnl_dlgs.showTpSel();
	}

	public void dBtn_Gm_ChangeRoom() {
		// Guests are asked to register instead of changing rooms.
		if (BasicAppUtil.is_Self_Guest()) {
			BasicApplication.getInstance().getMainActivity().askRegister();
		} else {
			//防止继续传入，直接退出房间
			tpnl_waitingif.doShow_WaitPnl();
			
			SNMSendTrsBean.dSend_GmRmDoChangeRoom(getRm_num());
			// The room is left without further messages right after the change request, so nothing
			// more is handled here.
			exitRm_NoMsg();
		}
	}

	public void dBtn_Gm_DoRdy() {
		if (BasicAppUtil.is_Self_Guest()) {
			BasicApplication.getInstance().getMainActivity().askRegister();
		} else {
			// Disabled before the checks: if a game runs or self is already ready, nothing is sent
			// and the button stays disabled until another handler enables it.
			btn_lk_dready.setEnabled(false);
			if (!mng_obj.isGmRunning()) {
				if (!(rmuser_IsRdy())){

					SNMSendTrsBean.dSend_GmRmDoReadyOrCancel(getRm_num(), true);

				}
			}
		}
	}

	public void dBtn_QP_ToReturnLkOn() {
		// Called when the study bar is left through the return button.
		mng_obj.tryFinishRewind();
		// Back at the last move, a running game's new moves show on the board again.
		mng_obj.moveLast();
		showLookonPanel();
		set_ButtonsEnb();
	}

	public void dBtn_QP_ToStudy() {
		// The try button is reset to its start label whenever the study bar opens.
		btn_lk_dsttrygo.setText(BasicAppUtil.get_StringFromAppRes(R.string.lkon_trystudy));
		showStudyPanel();
	}

	/**
	 * Trying only starts in play or review mode, and only when startRewind accepts. The button
	 * label flips only in that case.
	 */
	public void dBtn_QP_TrsPlayOrStop() {
		if (mng_obj.isModeRewind()) {
			mng_obj.finishRewind();
			btn_lk_dsttrygo.setText(BasicAppUtil.get_StringFromAppRes(R.string.lkon_trystudy));
		} else if ((mng_obj.isModePlay() || mng_obj.isModeReview()) && mng_obj.startRewind()) {
			btn_lk_dsttrygo.setText(BasicAppUtil.get_StringFromAppRes(R.string.lkon_tryovstdy));
		}
	}

	public void dlgRtn_GmConSult(boolean is_agree) {

		// A refusal sends a negative reply and re-enables the ready button so the user can try
		// again.
		if (!is_agree) {
			GmMessageSender.sendConsultRsp(getRm_num(), false);
			btn_lk_dready.setEnabled(true);
		} else {
			// When consultPanel.p_is_fstshow is set the dialog's settings go out as a new
			// proposal; gmType is saved and restored around copyFrom so the dialog cannot change
			// it.
			if (tpnl_dlgs.consultPanel.p_is_fstshow) {

				int tmp_gm_type = prm_gm_ruleif.gmType;
				prm_gm_ruleif.copyFrom(tpnl_dlgs.consultPanel.readSettings(null));
				prm_gm_ruleif.gmType = tmp_gm_type;

				TCCGmPlayConsultionMsgObj gm_byvalue = prm_gm_ruleif.toMsgObj();
				gm_byvalue.rm_id = getRm_num();

				GmMessageSender.sendConsult(gm_byvalue);
			} else {

				// readSettings is given the current rules, and the result is compared with them to
				// tell acceptance from a counter-proposal.
				GmTimeSettings chgsets = tpnl_dlgs.consultPanel.readSettings(prm_gm_ruleif);
				
				// Unchanged settings mean acceptance. Only the owner then decides who moves first,
				// drawing at random when selColor is 0, and starts the game. Changed settings go
				// back as a counter-proposal.
				if (chgsets.sameSettings(prm_gm_ruleif)) {

					GmMessageSender.sendConsultRsp(getRm_num(),true);
					if (BasicAppUtil.is_UserSelf(prm_ownerid)) {
						if (prm_gm_ruleif.selColor == 0) {
							if (BasicAppUtil.get_RandomVal_Bool()) {
								prm_gm_ruleif.selColor = 1;
							} else {
								prm_gm_ruleif.selColor = 2;
							}
						}
						if (prm_gm_ruleif.selColor == 1) {

							GmMessageSender.sendFstUser(getRm_num(),prm_ownerid);
							dGm_Start(prm_ownerid, prm_chgid, prm_gm_ruleif);
						} else {

							GmMessageSender.sendFstUser(getRm_num(),prm_chgid);
							dGm_Start(prm_chgid, prm_ownerid, prm_gm_ruleif);
						}
					}
				} else {

					prm_gm_ruleif.copyFrom(chgsets);
					TCCGmPlayConsultionMsgObj gm_byvalue = prm_gm_ruleif.toMsgObj();
					gm_byvalue.rm_id = getRm_num();
					GmMessageSender.sendConsultChange(gm_byvalue);
				}
			}
		}
	}

	public void dnRec_GmConSult(TCCGmPlayConsultionMsgObj gm_byvalue) {
		// The received proposal replaces the local rules before the dialog opens.
		tpnl_waitingif.do_HideFmAll();

		prm_gm_ruleif.copyFrom(GmTimeSettings.fromMsgObj(gm_byvalue));
		// selColor is relative to the local user, so the received value goes through toggleColor
		// before it is shown.
		prm_gm_ruleif.toggleColor();

		boolean lvequlity = true;

		// In game type 1 the first-move choice is allowed only for equal levels, with a missing
		// user counted as 0: levels 4 and 4 allow it, 5 and 3 do not.
		if (gm_byvalue.gm_type == 1) {
			LocalUserTip fluser = BasicAppUtil.get_UserInfo(prm_ownerid);
			LocalUserTip sluser = BasicAppUtil.get_UserInfo(prm_chgid);
			int userblv = (fluser == null ? 0 : fluser.getLevel())
					- (sluser == null ? 0 : sluser.getLevel());
			lvequlity = userblv == 0;
		}

		dRmSk_ActPageNow();
		tpnl_dlgs.consultPanel.setStcolEnabled(lvequlity);
		tpnl_dlgs.showConsult(prm_gm_ruleif, false);
	}

	public void dnRec_GmConSultRst(boolean is_agree) {
		// The page is brought forward and the wait panel hidden whatever the answer.
		dRmSk_ActPageNow();
		tpnl_waitingif.do_HideFmAll();

		if (!is_agree) {
			LocalUserTip lup;
			// The name shown is the other member of the pair; it is left out when that user's info
			// is unknown.
			if (BasicAppUtil.is_UserSelf(prm_ownerid)) {
				lup = BasicAppUtil.get_UserInfo(prm_chgid);
			} else {
				lup = BasicAppUtil.get_UserInfo(prm_ownerid);
			}
			String tstr = (lup == null? "":("【 "+lup.getAlias()+" 】"))+BasicAppUtil.get_StringFromAppRes(R.string.CAP_CCGM_REJGM);
			
			do_ShowGmInfo(tstr, true);
			
			btn_lk_dready.setEnabled(true);
		} else {

			// Only the owner decides who moves first; the challenger waits for dnRec_GmFstUser.
			if (BasicAppUtil.is_UserSelf(prm_ownerid)) {

				if (prm_gm_ruleif.selColor == 0) {
					if (BasicAppUtil.get_RandomVal_Bool()) {
						prm_gm_ruleif.selColor = 1;
					} else {
						prm_gm_ruleif.selColor = 2;
					}
				}

				if (prm_gm_ruleif.selColor == 1) {

					GmMessageSender.sendFstUser(getRm_num(),prm_ownerid);
					dGm_Start(prm_ownerid, prm_chgid, prm_gm_ruleif);
				} else {

					GmMessageSender.sendFstUser(getRm_num(),prm_chgid);
					dGm_Start(prm_chgid, prm_ownerid, prm_gm_ruleif);
				}
			}
		}
	}

	public void dnRec_GmFstUser(String fst_uid) {

		// Runs on the challenger's side after the owner sent sendFstUser.
		tpnl_waitingif.do_HideFmAll();

		// selColor 1 always means the local user moves first, and 2 means the other user does.
		if (BasicAppUtil.is_UserSelf(fst_uid)) {
			prm_gm_ruleif.selColor = 1;
		} else {
			prm_gm_ruleif.selColor = 2;
		}

		// The users are passed first-then-second, so the owner goes first only when fst_uid is the
		// owner.
		if (fst_uid.equals(prm_ownerid)) {
			dGm_Start(prm_ownerid, prm_chgid, prm_gm_ruleif);
		} else {
			dGm_Start(prm_chgid, prm_ownerid, prm_gm_ruleif);
		}
	}

	public void dnRec_GmStartLkOn(String prm_gm_usfst_uid,
			String prm_gm_ussct_uid,
			TCCGmPlayConsultionMsgObj gminfo_byvalue) {
		// Spectators take the rules from the message; dGm_Start then copies them again only for
		// non-players.
		prm_gm_ruleif.copyFromMsgObj(gminfo_byvalue);
		dGm_Start(prm_gm_usfst_uid, prm_gm_ussct_uid, prm_gm_ruleif);
	}

	// 每秒刷新当前行棋方的剩余时间
	public void dGTm_TmCal() {
		// With tmRunning false a tick does nothing, which is how pauses hold the clocks.
		if (tmRunning) {
			// mng_obj.turn true runs the first user's clock, false the second user's.
			if (mng_obj.turn) {
				tickRemTmFst();
			} else {
				tickRemTmSct();
			}
		}
	}

	// 本方超时
	public void dGm_TmOverFlow() {
		// Stopped before sending, so the local clock does not keep counting after the overflow
		// report.
		tmRunning = false;
		sound_Play_TmOverFlow();
		GmMessageSender.sendTmOverFlow(getRm_num());
	}

	//断线超时
	@Override
	public void dGm_RecDisnetOvTm(String tmover_uid, String tmover_nk) {
		// An expired first user gives "RT-", any other id gives "RT+".
		if (tmover_uid.equals(prm_gm_usfst.getUserId())){	//超时的是先手
			dGm_Over("RT-");
		} else {
			dGm_Over("RT+");
		}
	}

	private void handleRestartDlg() {

		// Runs only once per game end: the flag is cleared before the question opens.
		if (restartPending) {
			restartPending = false;
			dRmSk_ActPageNow();
			// Type 6 routes the answer to sendReadyState.
			querydlg_type = 6;

			tpnl_dlgs.queryDlg.setSkin_ReGame();
			tpnl_dlgs.showQuery();

		}
	}

	private void tickRemTmFst() {
		// The value drops while it is still 0 or more, so overflow comes one tick after zero: from
		// 1 it reads 0, then -1, and the third tick overflows. The display clamps negatives to
		// "0"; the second sound plays only on own clock.
		if (prm_gm_tmfst.tm_remall >= 0) {
			prm_gm_tmfst.tm_remall--;
			refreshTmView(true,true);
			if (mng_obj.isFirstSide()) {
				sound_Play_Second(prm_gm_tmfst.tm_remall);
			}
		} else {
			// Only the side whose clock expired reports it; the opponent starts waiting for the
			// other side's timeout, and a spectator just stops.
			tmRunning = false;
			if (mng_obj.isFirstSide()) {
				dGm_TmOverFlow();
			} else {
				if (mng_obj.isSecondSide()) {
					dGTm_OtherTmOut_Start();
				}
			}
		}
	}

	private void tickRemTmSct() {
		// Mirror of tickRemTmFst for the second user's clock.
		if (prm_gm_tmsct.tm_remall >= 0) {
			prm_gm_tmsct.tm_remall--;
			refreshTmView(false,true);
			if (mng_obj.isSecondSide()) {
				sound_Play_Second(prm_gm_tmsct.tm_remall);
			}
		} else {
			tmRunning = false;
			if (mng_obj.isSecondSide()) {
				dGm_TmOverFlow();
			} else {
				if (mng_obj.isFirstSide()) {
					dGTm_OtherTmOut_Start();
				}
			}
		}
	}

	/**
	 * Stops the local clock (tmRunning = false) and any other-timeout wait. It is called while a
	 * dialog, a request or a disconnect holds the game, and when a move ends it.
	 */
	private void pauseGm() {
		mng_obj.setModeSetup();
		tmRunning = false;
		dGTm_OtherTmOut_Stop();
		set_ButtonsEnb();
	}

	/**
	 * Sets tmRunning back to true. It is used after a dialog is cancelled or answered, so the
	 * clock resumes.
	 */
	private void resumeGm() {
		mng_obj.setModeIdle();
		tmRunning = true;

		dGTm_OtherTmOut_Stop();
		set_ButtonsEnb();
	}

	public void dGm_GoStn_Other(String mover_uid,int mover_tm_remall, int st0x, int st0y, int st1x,int st1y) {

		// The echo of self's own move is ignored; doGmStep already handled it.
		if (!BasicAppUtil.is_UserSelf(mover_uid)) {
			
			
			// The clock stops while the move is applied and restarts at the end.
			tmRunning = false;
			dGTm_OtherTmOut_Stop();

			// The mover's time comes from the message; setTmRemain focuses the other seat, whose
			// turn it now is.
			if (mover_uid.equals(prm_gm_usfst.getUserId())){ // 先手
				prm_gm_tmfst.tm_remall = mover_tm_remall;
				setTmRemain(true,mover_tm_remall);
			} else {
				prm_gm_tmsct.tm_remall = mover_tm_remall;
				setTmRemain(false,mover_tm_remall);
			}

			Point st0 = new Point(st0x, st0y);
			Point st1 = new Point(st1x, st1y);

			String tstr;

			// placeStone gives the step type that isGmOver and the move note depend on.
			int stp_type = mng_obj.placeStone(st0, st1);

			// The stone counts go on the game line first, so a rule warning shown below replaces them.
			refreshStepInfo();

			if (mng_obj.hasSideChosen()) {
				// 对方进行一步操作，并需要进行自己的一步操作

				if (mng_obj.isGmOver(stp_type)) {
					// When the opponent's move ends the game, the clock stays stopped: the restart
					// below is skipped.
					pauseGm();
					return;
				} else {
					tstr = mng_obj.getLastMoveNote();
					if (tstr.length() > 0) {
						showGmHotInfo(tstr);
					}
				}
			}

			// Spectators reach this point even when the move ended the game, since only players
			// check isGmOver above.
			set_ButtonsEnb();

			tmRunning = true;
		}
	}

	public void dGm_RecGmUsCmBack(String cmback_uid, boolean is_user_owner,
			boolean is_owner_fst,int tm_remall_fst, int tm_remall_sct) {

		// Self's own return is ignored.
		if (!BasicAppUtil.is_UserSelf(cmback_uid)) {// 对方
			String tstr;
			LocalUserTip tuif = BasicAppUtil.get_UserInfo(cmback_uid);
			if (tuif != null) {
				tstr = "【" + tuif.getAlias() + "】";
				// Only users whose info is known go back into the room list; the message still
				// names an unknown user by id.
				rmuser_Add(cmback_uid);
			} else {
				tstr = "【" + cmback_uid + "】";
			}

			tstr = BasicAppUtil.get_StringFromAppRes(R.string.gm_nt_uscmback, new Object[]{tstr});

			tpnl_usdisnet.set_Visible(false);

			do_ShowGmInfo(tstr, false);

			// Both clocks take the times from the message and are shown unfocused.
			prm_gm_tmfst.tm_remall = tm_remall_fst;
			prm_gm_tmsct.tm_remall = tm_remall_sct;

			refreshTmView(true,false);
			refreshTmView(false,false);

			tmRunning = true;
			// A game started or joined while a player was missing has no tick task yet.
			if (tmTask == null) {
				tmTask = ThreadUtil.scheduleAtFixedRate(new NmTickTask(this), 1, 1, TimeUnit.SECONDS);
			}

			if (mng_obj.hasSideChosen()) {

				dRmSk_ActPageNow();

				// For a player, the clock restarts through resumeGm. The turn and board are then
				// restored from mng_obj.
				mng_obj.waitingReturn = false;

				resumeGm();
				
				mng_obj.syncTurn();
				mng_obj.redrawBoard();
				dGTm_OtherTmOut_Stop();
			}
		}
	}

	public void dGm_Over(String tp) {

		// The tick is cancelled and the other-timeout wait stopped on every path, also for a
		// repeated end report.
		if (tmTask != null) {
			tmTask.cancel(true);
			tmTask = null;
		}

		dGTm_OtherTmOut_Stop();

		// A game already finished only hides the wait panel, so a second end report is not applied
		// twice.
		if (prm_gm_status == 4){
			
			tpnl_waitingif.do_HideFmAll();
			
			return;
		}
			
			
		// Result strings are built while prm_gm_usfst and prm_gm_ussct still name this game's
		// users.
		String[] rstlist = buildResultStrings(tp);
		
		rmuser_CnlRdyAll();
		tpnl_waitingif.do_HideFmAll();
		tpnl_dlgs.close();
		tpnl_avidlgs.do_HideFmAll();

		// Players go back to the look-on bar and queue the re-game question; spectators do not.
		if (mng_obj.hasSideChosen()) {
		
			showLookonPanel();
			restartPending=true;
		} else {
			restartPending=false;
		}

		tmRunning = false;
		mng_obj.giveUp();
		tpnl_usdisnet.set_Visible(false);
		
		prm_gm_status = 4;

		gmInfoMsg = rstlist[2];
		
		do_ShowRmInfo(rstlist[1]);
		do_ShowGmInfo(gmInfoMsg, true);
		tpnl_usif_bk.setPnlFocus(false);
		tpnl_usif_rd.setPnlFocus(false);
		set_ButtonsEnb();

		// Codes 1 to 3 play an animation and leave restartPending for a later handleRestartDlg;
		// any other code, or no animation, asks at once.
		if (avi_IsCanPlayAvi()) {
			
			playResultAvi(Integer.parseInt(rstlist[0]));
			
		} else {
			
			if (restartPending){
				handleRestartDlg();
			}
		}
	}

	@Override
	public void dGm_RecUsReadyOrCancel(String ready_or_cnl_uid,boolean is_ready) {

		super.dGm_RecUsReadyOrCancel(ready_or_cnl_uid, is_ready);

		// The base class records the state first; seated users only change their image.
		String lpuidrd = tpnl_usif_rd.getUs_UsId();
		String lpuidbk = tpnl_usif_bk.getUs_UsId();

		//改变手的状态
		if (is_ready) {
			// A ready user already seated gets the hand image and nothing else changes; a cancel
			// swaps to the stone image and continues with seat refills below.
			if (lpuidrd.equals(ready_or_cnl_uid)) {
				tpnl_usif_rd.set_UsImgHand();
				return;
			} else if (lpuidbk.equals(ready_or_cnl_uid)) {
				tpnl_usif_bk.set_UsImgHand();
				return;
			}
		} else {
			if (lpuidrd.equals(ready_or_cnl_uid)) {
				tpnl_usif_rd.set_UsImgStone();
			} else if (lpuidbk.equals(ready_or_cnl_uid)) {
				tpnl_usif_bk.set_UsImgStone();
			}
		}

		LocalUser lus = BasicAppUtil.get_User_Self();
		if (lus != null) {

			String sfuid = lus.getUserId();

			//自己通知 调整显示准备状态
			if (sfuid.equals(ready_or_cnl_uid)) {

				// Self's own report: a seated self just changes image.
				if (lpuidrd.equals(sfuid)) {
					if (is_ready) {
						tpnl_usif_rd.set_UsImgHand();
					} else {
						tpnl_usif_rd.set_UsImgStone();
					}
				} else if (lpuidbk.equals(sfuid)) {
					if (is_ready) {
						tpnl_usif_bk.set_UsImgHand();
					} else {
						tpnl_usif_bk.set_UsImgStone();
					}
				} else {

					// A seat counts as taken when its user is ready or is the owner, since &&
					// binds before ||; with both taken self stays unseated, otherwise self sits on
					// bk if rd is taken, else on rd, with the hand image.
					boolean chkrd = false;
					BasicGmUsRdyInfo usrdy = rmuser_Info(lpuidrd);
					if (usrdy != null && usrdy.us_isrdy || lpuidrd.equals(prm_ownerid)) {

						chkrd = true;
					}

					usrdy = rmuser_Info(lpuidbk);
					if (usrdy != null && usrdy.us_isrdy || lpuidbk.equals(prm_ownerid)) {
						if (chkrd) {
							return;
						}
					}

					if (chkrd) {
						tpnl_usif_bk.setQPView(BasicAppUtil.get_UserNkLv_Show(1,lus));
						tpnl_usif_bk.setUs_UsId(sfuid);
						tpnl_usif_bk.set_UsImgHand();
					} else {
						tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1, lus));
						tpnl_usif_rd.setUs_UsId(sfuid);
						tpnl_usif_rd.set_UsImgHand();
					}
				}
			} else {

				// Another user got ready: rd takes that user if rd holds neither self nor the
				// owner and its occupant is not ready, else bk under the same test; the returns
				// make at most one seat change.
				if (is_ready) {
					if (!lpuidrd.equals(sfuid) && !lpuidrd.equals(prm_ownerid)) {

						BasicGmUsRdyInfo usrdy = rmuser_Info(lpuidrd);
						if (usrdy == null || !usrdy.us_isrdy) {

							LocalUserTip tmplu = BasicAppUtil.get_UserInfo(ready_or_cnl_uid);
							if (tmplu != null) {
								if (!tmplu.getUserId().equals(lpuidrd)) {

									tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1,tmplu));
									tpnl_usif_rd.setUs_UsId(tmplu.getUserId());
									tpnl_usif_rd.set_UsImgHand();
								}
							}
						}
						return;
					}
					if (!lpuidbk.equals(sfuid) && !lpuidbk.equals(prm_ownerid)) {

						BasicGmUsRdyInfo usrdy = rmuser_Info(lpuidbk);
						if (usrdy == null || !usrdy.us_isrdy) {

							LocalUserTip tmplu = BasicAppUtil.get_UserInfo(ready_or_cnl_uid);
							if (tmplu != null) {
								if (!tmplu.getUserId().equals(lpuidrd)) {

									tpnl_usif_bk.setQPView(BasicAppUtil.get_UserNkLv_Show(1,tmplu));
									tpnl_usif_bk.setUs_UsId(tmplu.getUserId());
									tpnl_usif_bk.set_UsImgHand();
								}
							}
						}
						return;
					}
				} else {

					// Another user cancelled, for a registered self only: the seat opposite the
					// owner is refilled unless self holds it or its occupant is ready.
					if (!lus.isGuest()) {
						if (lpuidrd.equals(prm_ownerid)) {
							
							if (lpuidbk.equals(sfuid)) {
								return;
							}
							
							BasicGmUsRdyInfo usrdy = rmuser_Info(lpuidbk);
							if (usrdy == null || !usrdy.us_isrdy) {
								
							
								//尝试从准备好用户列表中获取第一个
								if (lpuidrd.equals(sfuid)) {
									// When self is the owner, the opposite seat gets the next user
									// after self, but only if that user is ready.
									usrdy = rmuser_Info_Next(sfuid);
									
									if (usrdy!=null && usrdy.us_isrdy) {
										
										LocalUserTip chkluip = BasicAppUtil
												.get_UserInfo(usrdy.us_id);
										
										if (chkluip!=null){
											tpnl_usif_bk.setQPView(BasicAppUtil.get_UserNkLv_Show(1,chkluip));
											tpnl_usif_bk.setUs_UsId(usrdy.us_id);
											tpnl_usif_bk.set_UsImgHand();
										
										}
														
									}
						
								} else {
							
									// Otherwise the next ready user after the owner takes the
									// seat, and with none self takes it, its image following
									// self's ready state.
									usrdy = rmuser_Info_Next(prm_ownerid);
									if (usrdy!=null && usrdy.us_isrdy){
										LocalUserTip chkluip = BasicAppUtil
												.get_UserInfo(usrdy.us_id);

										if (chkluip!=null){
											tpnl_usif_bk.setQPView(BasicAppUtil.get_UserNkLv_Show(1,chkluip));
											tpnl_usif_bk.setUs_UsId(usrdy.us_id);
											tpnl_usif_bk.set_UsImgHand();
										}
									} else {
										usrdy = rmuser_Info(sfuid);
										
										tpnl_usif_bk.setQPView(BasicAppUtil.get_UserNkLv_Show(1,lus));
										tpnl_usif_bk.setUs_UsId(sfuid);
										
										if (usrdy!=null && usrdy.us_isrdy){
											tpnl_usif_bk.set_UsImgHand();
										} else {
											tpnl_usif_bk.set_UsImgStone();
										}
									
									}	
								}
							} 
							
						} else if (lpuidbk.equals(prm_ownerid)) {
							
							// Mirror of the branch above with the owner on bk.
							if (lpuidrd.equals(sfuid)) {
								return;
							}
							
							BasicGmUsRdyInfo usrdy = rmuser_Info(lpuidrd);
							if (usrdy == null || !usrdy.us_isrdy) {

								if (lpuidbk.equals(sfuid)) {
									usrdy = rmuser_Info_Next(sfuid);

									if (usrdy!=null && usrdy.us_isrdy){			
										LocalUserTip chkluip = BasicAppUtil
												.get_UserInfo(usrdy.us_id);		
										
										if (chkluip!=null){
											tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1,chkluip));
											tpnl_usif_rd.setUs_UsId(usrdy.us_id);
											tpnl_usif_rd.set_UsImgHand();
										}
									}	
								} else {
									usrdy = rmuser_Info_Next(prm_ownerid);
									if ( usrdy!=null && usrdy.us_isrdy){
										LocalUserTip chkluip = BasicAppUtil
												.get_UserInfo(usrdy.us_id);
										if (chkluip!=null){
											tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1,chkluip));
											tpnl_usif_rd.setUs_UsId(usrdy.us_id);
											tpnl_usif_rd.set_UsImgHand();
										}
									} else {
										usrdy = rmuser_Info(sfuid);
										
										tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1,lus));
										tpnl_usif_rd.setUs_UsId(sfuid);
										
										if (usrdy!=null && usrdy.us_isrdy){
											tpnl_usif_rd.set_UsImgHand();
										} else {
											tpnl_usif_rd.set_UsImgStone();
										}
										
									}	
								}						
							}
						}
					}
				}
			}
		}
	}

	private void showLookonPanel() {
		vpnl_gmope.setVisibility(View.INVISIBLE);
		vpnl_lookon.setVisibility(View.VISIBLE);
		vpnl_lkstudy.setVisibility(View.INVISIBLE);
	}

	private void showGmPanel() {
		vpnl_gmope.setVisibility(View.VISIBLE);
		vpnl_lookon.setVisibility(View.INVISIBLE);
		vpnl_lkstudy.setVisibility(View.INVISIBLE);
	}

	private void showStudyPanel() {
		vpnl_gmope.setVisibility(View.INVISIBLE);
		vpnl_lookon.setVisibility(View.INVISIBLE);
		vpnl_lkstudy.setVisibility(View.VISIBLE);
	}

	private void exitRoomInGm() {

		// Outside play the room is left at once; during play the user is asked first.
		if (!(is_InGmPlaying())){
			//直接退出
			exitRm_OnlyMsg();
			
		} else {
			querydlg_type = 7;
			tpnl_dlgs.queryDlg.setSkin_GmingExitRm();
			tpnl_dlgs.showQuery();
		}
	}

	private void surrender() {
		// The clock stops before the dialog opens; the answer comes back through handleSurrendDlg.
		btn_gm_surrend.setEnabled(false);
		pauseGm();
		querydlg_type = 1;
		tpnl_dlgs.queryDlg.setSkin_Surrend();
		tpnl_dlgs.showQuery();
	}

	private void applyRegret() {
		btn_gm_aprgt.setEnabled(false);
		// The count drops when the request is sent and is not returned on refusal: 2 becomes 1
		// even if the opponent says no.
		if (prm_gm_regtct >= 1) {
			prm_gm_regtct--;
			pauseGm();
			GmMessageSender.sendRegretApply(getRm_num());
			tpnl_waitingif.doShow_WaitPnl();
		}
	}

	private void applyStandOff() {
		// The counter is not raised here, only when the dialog is confirmed in handleStfApplyDlg;
		// with 1 request made the dialog is told 3 in all and 2 left.
		btn_gm_apstf.setEnabled(false);
		if (prm_gm_stfapct < 3) {
			pauseGm();
			querydlg_type = 2;
			tpnl_dlgs.queryDlg.setSkin_AppStdOff(3, 3 - prm_gm_stfapct);
			tpnl_dlgs.showQuery();

		}
	}

	public void dGm_RecGmRegt(String uid_regter) {

		// A player must answer, so the clock stops and a query opens; a spectator only sees who
		// asked.
		if (mng_obj.hasSideChosen()) {
			dRmSk_ActPageNow();
			pauseGm();

			querydlg_type = 4;

			tpnl_dlgs.queryDlg.setSkin_RspRegret();
			tpnl_dlgs.showQuery();
		} else {

			String usstr = "";
			if (prm_gm_usfst != null
					&& uid_regter.equals(prm_gm_usfst.getUserId())) {
				usstr = "【" + prm_gm_usfst.getAlias() + "】";
			} else if (prm_gm_ussct != null
					&& uid_regter.equals(prm_gm_ussct.getUserId())) {
				usstr = "【" + prm_gm_ussct.getAlias() + "】";
			}

			if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMNT_APPGMREGTUS,new Object[]{usstr});
			
			do_ShowGmInfo(if_gm, false);
		}
	}

	public void dGm_RecGmRegtRsp(String uid_rsp, boolean is_rsp_yes) {
		// The wait panel from applyRegret closes on any reply.
		tpnl_waitingif.do_HideFmAll();

		int modtp = 0;

		String usstr = "";
		// For a player the reply is always shown as coming from the opponent, whatever uid_rsp
		// says.
		if (mng_obj.hasSideChosen()) {
			dRmSk_ActPageNow();
			// The answer is the opponent's: the second player when self moves first, else the first.
			if (mng_obj.isFirstSide()) {
				modtp = 1;
				uid_rsp = prm_gm_ussct.getUserId();
			} else {
				modtp = 1;
				uid_rsp = prm_gm_usfst.getUserId();
			}
		}

		if (prm_gm_usfst != null && uid_rsp.equals(prm_gm_usfst.getUserId())) {
			usstr = "【" + prm_gm_usfst.getAlias() + "】";
		} else if (prm_gm_ussct != null
				&& uid_rsp.equals(prm_gm_ussct.getUserId())) {
			usstr = "【" + prm_gm_ussct.getAlias() + "】";
		}

		// On acceptance the remaining-count note is built from withdrawCount and prm_gm_regtct,
		// and the last two moves are undone.
		if (modtp == 1) {

			if (!is_rsp_yes) {
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMNT_RSPGMREGTNO,new Object[]{usstr});
				btn_gm_aprgt.setEnabled(false);
			} else {

				String tip_gm_undoct = BasicStrUtil.getStr_CtRemNote(
						prm_gm_ruleif.withdrawCount, prm_gm_regtct);
				
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.msg_withdraw_nt)+ tip_gm_undoct;
				mng_obj.undoTwoSteps();

			}
			// resumeGm reruns set_ButtonsEnb, which could enable regret again, so the refusal
			// disables it once more afterwards.
			resumeGm();
			if (!is_rsp_yes) {
				btn_gm_aprgt.setEnabled(false);
			}
		} else {
		
			// Spectators only get the text, and the board is undone the same way on acceptance.
			if (!is_rsp_yes) {
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMNT_RSPGMREGTNO,new Object[]{usstr});
				
			} else {
				
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMNT_RSPGMREGTOK,new Object[]{usstr});
				mng_obj.undoTwoSteps();
			}
		}

		do_ShowGmInfo(if_gm, false);

	}

	@Override
	public void dGm_DoSurrend() {
		// The surrender is sent with no dialog, and only for a player in a running game.
		if (is_InGmPlaying()) {
			pauseGm();
			handleSurrendDlg(true);
		}
	}

	@Override
	public void dGm_GmUsDisnet(String disconect_uid, String disconect_nk) {
		// Only a running game reacts; rmuser_Del then does nothing beyond the base class, because
		// its seat refill needs a stopped game.
		if (mng_obj.isGmRunning()) {
			
			rmuser_Del(disconect_uid);
			
			// Any id other than the first user's counts against the second user.
			if (disconect_uid.equals(prm_gm_usfst.getUserId())) {
				prm_gm_dsntctfst++;
			} else {
				prm_gm_dsntctsct++;
			}
			
			// The nickname is shown when present, else the id.
			String tstr = disconect_nk.length() > 0 ? 
					("【" + disconect_nk + "】"): ("【" + disconect_uid + "】");

			tstr = BasicAppUtil.get_StringFromAppRes(R.string.gm_nt_usdisnet,new Object[]{tstr});
			
			tpnl_usdisnet.doShow(tstr);
			tmRunning = false;

			// For a player, mng_obj.waitingReturn is set and the local clock stops until the user comes
			// back.
			if (mng_obj.hasSideChosen()) {
				mng_obj.waitingReturn = true;
				pauseGm();
				mng_obj.redrawBoard();
			}
		}

	}

	private void checkDisnetUser() {

		// The first user is checked before the second, and at most one disconnect is reported.
		if (mng_obj.isGmRunning()) {

			if (BasicAppUtil.get_UserInfo(prm_gm_usfst.getUserId()) == null) {
				dGm_GmUsDisnet(prm_gm_usfst.getUserId(), prm_gm_usfst.getAlias());
			} else if (BasicAppUtil.get_UserInfo(prm_gm_ussct.getUserId()) == null) {
				dGm_GmUsDisnet(prm_gm_ussct.getUserId(), prm_gm_ussct.getAlias());
			}
		}
	}

	@Override
	public void dGm_RecDbDisnet() {

		// A "REVOKE" result ends the game through the usual end path.
		dGm_Over("REVOKE");
	}

	@Override
	public void dGm_RecGmRwdInfo(int rwd_tp, int rwd_rd, int rwd_bk) {
		// The reward text is built from the three values and shown in a message dialog.
		String rwdstr = BasicAppUtil.get_GmReWardShowStr(rwd_tp, rwd_rd, rwd_bk);
		tpnl_dlgs.showMsg(rwdstr);
	}

	@Override
	public void dGm_RecGmUsPair(String uid_owner, String uid_change, boolean is_grade) {
		// Both users are marked not ready, and only the two players cancel their own ready flag.
		String sfuid = BasicAppUtil.get_Self_UserId();
		if (sfuid.equals(uid_owner) || sfuid.equals(uid_change)) {
			BasicAppUtil.doCnlReady_NmGm();
		}

		rmuser_DoRdy(uid_owner, false);
		rmuser_DoRdy(uid_change, false);

		this.prm_ownerid = uid_owner;
		this.prm_chgid = uid_change;

		LocalUserTip luif_owner = BasicAppUtil.get_UserInfo(this.prm_ownerid);
		if (luif_owner != null) {
			tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1, luif_owner));
			tpnl_usif_rd.setUs_UsId(this.prm_ownerid);
			tpnl_usif_rd.set_UsImgStone();
		}

		LocalUserTip luif_chg = BasicAppUtil.get_UserInfo(uid_change);
		if (luif_chg != null) {
			tpnl_usif_bk.setQPView(BasicAppUtil.get_UserNkLv_Show(1, luif_chg));
			tpnl_usif_bk.setUs_UsId(uid_change);
			tpnl_usif_bk.set_UsImgStone();
		}

		// Only the two players react further: ready is disabled, and the owner opens the rule
		// dialog.
		if (BasicAppUtil.get_User_Self() != null && (sfuid.equals(uid_owner) || sfuid.equals(uid_change))) {
			btn_lk_dready.setEnabled(false);
			if (sfuid.equals(uid_owner)) {
				// isRegame is set by sendReadyState. For a re-game, the owner reopens the last
				// rules, and type 1 falls back to type 2 when is_grade is false.
				if (prm_gm_ruleif.isRegame) {
					if (prm_gm_ruleif.gmType == 1 && !is_grade) {
						prm_gm_ruleif.gmType = 2;
					}
					showRegameRuleDlg();
				} else {
					dRmSk_ActPageNow();
					if (is_grade) {
						dsDlg_GmTpSel();
					} else {
						showRuleDlg(2);
					}
				}
			}
		}
	}

	public void dGm_RecStdOff(String uid_whoapp) {
		// A player must answer, so the clock stops and a query opens; a spectator only sees who
		// asked.
		if (mng_obj.hasSideChosen()) {
			pauseGm();
			dRmSk_ActPageNow();
			querydlg_type = 3;

			tpnl_dlgs.queryDlg.setSkin_RspStdOff();
			tpnl_dlgs.showQuery();
		} else {
			String usstr = "";

			if (prm_gm_usfst != null
					&& uid_whoapp.equals(prm_gm_usfst.getUserId())) {
				usstr = "【" + prm_gm_usfst.getAlias() + "】";
			} else if (prm_gm_ussct != null
					&& uid_whoapp.equals(prm_gm_ussct.getUserId())) {
				usstr = "【" + prm_gm_ussct.getAlias() + "】";
			}

			if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMNT_APPSTDOFFUS,new Object[]{usstr});
			
			do_ShowGmInfo(if_gm, false);
		}
	}

	/**
	 * false 没成功 true 成功
	 */
	public void dGm_RecStdOffRsp(String uid_rsp, boolean is_rsp_stdoff) {

		// The wait panel from the standoff request closes on any reply.
		tpnl_waitingif.do_HideFmAll();

		String usstr;

		if (mng_obj.hasSideChosen()) {
			if (!is_rsp_stdoff) {
				dRmSk_ActPageNow();
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMNT_STDOFFNO);
				do_ShowGmInfo(if_gm, false);
				resumeGm();
			}
			// On acceptance nothing resumes the clock here; this runs after any resumeGm, so the
			// button stays disabled.
			btn_gm_apstf.setEnabled(false);
		} else {

			// Spectators see only refusals, named by first or second user when the id matches.
			if (!is_rsp_stdoff) {
				if (prm_gm_usfst != null
						&& uid_rsp.equals(prm_gm_usfst.getUserId())) {
					usstr = "【" + prm_gm_usfst.getAlias() + "】";
				} else if (prm_gm_ussct != null
						&& uid_rsp.equals(prm_gm_ussct.getUserId())) {
					usstr = "【" + prm_gm_ussct.getAlias() + "】";
				} else {
					usstr = "";
				}

				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMNT_RSPSTDOFFUSNO,new Object[]{usstr});
				do_ShowGmInfo(if_gm, false);
			}
		}
	}

	/**
	 * 系统管理员裁决对局结果
	 */
	@Override
	public void dGm_Rec_SysMngerJdg(int ifjudge) {
		// Acts only while a game runs: 1 gives "RJ+", 2 gives "RJ-", and any other value gives
		// "SJT".
		String rstinfo;
		if (mng_obj.isGmRunning()) {

			rstinfo = "SJT";

			if (ifjudge == 1) {
				rstinfo = "RJ+";
			} else if (ifjudge == 2) {
				rstinfo = "RJ-";
			}

			dGm_Over(rstinfo);
		}
	}

	/**
	 * 根据对局结果字符串生成提示信息
	 * @param gmResultInfo 对局结果字符串
	 * @return { 结果类型, 房间信息, 对局信息 }
	 */
	private String[] buildResultStrings(String gmResultInfo){

		// Slots: [0] the status code as text, [1] the room line, [2] the game line; any slot left
		// empty hides its line.
		String[] rstlist = { "", "", "" };

		// Code 4 fills only the game line with the not-valid notice and leaves the room line
		// empty.
		int rstint = GameRecord.getStatusCode(gmResultInfo);
		rstlist[0] = Integer.toString(rstint);

		if (rstint == 4) {
			rstlist[2] = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GAMINGNOTVLD);
		} else {
			
			rstlist[1] = GameRecord.getStatusMessage(gmResultInfo);

			// Upper-cased with the default locale before the "ST" compare, so "st" matches too and
			// clears the room line.
			gmResultInfo = gmResultInfo.toUpperCase(Locale.getDefault());

			if (rstint == 3) {
				rstlist[2] ="【 "+ BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GAMESTANDOFF) +" 】";
				
				if (gmResultInfo.equals("ST")){
					rstlist[1] = "";
				}
				
			} else {
				// Code 1 names the first user and any other code the second; an empty alias falls
				// back to the id, so alias "" and id "u7" give "【u7】" plus the win caption.
				String tshstr = "";
				if (rstint == 1) {
					tshstr = prm_gm_usfst.getAlias();
					if (tshstr.length() < 1) {
						tshstr = prm_gm_usfst.getUserId();
					}
				} else {
					tshstr = prm_gm_ussct.getAlias();
					if (tshstr.length() < 1) {
						tshstr = prm_gm_ussct.getUserId();
					}
				}

				if (tshstr.length() >= 1) {
					rstlist[2] ="【"+tshstr+"】" + BasicAppUtil.get_StringFromAppRes(R.string.cap_gm_win);
				}
			}
		}
		
		return rstlist;
	}

	//按对局结果播放动画
	private void playResultAvi(int rstint) {
		// Code 1 plays a preset when self was the second user, else the rd win clip; code 2 plays
		// the rd loss clip when self was the first user, else a preset; code 3 plays a preset; any
		// other code asks about a re-game if one is pending.
		if (rstint == 1) {
			if (prm_gm_ussct != null && BasicAppUtil.is_UserSelf(prm_gm_ussct.getUserId())) {
				tpnl_avidlgs.dsDlg_Avi(4);
			} else {
				tpnl_avidlgs.dsDlg_Avi(TSSCCDrawUtils.get_AviResId_RD_W(), R.raw.snd_avi_win);
			}
		} else if (rstint == 2) {
			if (prm_gm_usfst != null && BasicAppUtil.is_UserSelf(prm_gm_usfst.getUserId())) {
				tpnl_avidlgs.dsDlg_Avi(TSSCCDrawUtils.get_AviResId_RD_F(), R.raw.snd_avi_loss);
			} else {
				tpnl_avidlgs.dsDlg_Avi(1);
			}
		} else if (rstint == 3) {
			tpnl_avidlgs.dsDlg_Avi(7);
		} else if (restartPending) {
			handleRestartDlg();
		}
	}

	//自己走一步棋后加时并发送
	private void doGmStep(int stp_type, int st0x, int st0y, int st1x, int st1y) {
		// A step type of -1 is ignored entirely: no time is added and nothing is sent.
		if (stp_type != -1) {
			tmRunning = false;
			int tm_remall;
			if (mng_obj.isFirstSide()) {
				// The per-move increment is added before sending: 100 remaining with tm_stp 10
				// sends 110.
				prm_gm_tmfst.tm_remall = prm_gm_tmfst.tm_remall + prm_gm_tmfst.tm_stp;
				tm_remall = prm_gm_tmfst.tm_remall;
				setTmRemain(true, tm_remall);
			} else {
				prm_gm_tmsct.tm_remall = prm_gm_tmsct.tm_remall + prm_gm_tmsct.tm_stp;
				tm_remall = prm_gm_tmsct.tm_remall;
				setTmRemain(false, tm_remall);
			}
			set_ButtonsEnb();
			refreshStepInfo();
			// The move goes out before any game-over message, so the opponent receives the last
			// move first.
			GmMessageSender.sendGoStone(getRm_num(), BasicAppUtil.get_Self_UserId(), tm_remall, st0x, st0y, st1x, st1y);
			// Step types 4 and 6 report a kill, 5 reports a draw, and any other game-over type
			// reports the generic end. In every case the clock stays stopped after pauseGm.
			if (mng_obj.isGmOver(stp_type)) {
				pauseGm();
				if (stp_type != 4 && stp_type != 6) {
					if (stp_type == 5) {
						GmMessageSender.sendGmOverDraw(getRm_num());
					} else {
						GmMessageSender.sendGmOverOther(getRm_num());
					}
				} else {
					GmMessageSender.sendGmOverKill(getRm_num());
				}
			} else {
				tmRunning = true;
			}
		}
	}

	private void showGmHotInfo(String pStr) {
		do_ShowGmInfo(pStr, true);
	}

	private void sendReadyState(boolean is_ready) {
		// Only a yes marks a re-game and shows the hand on self's seat; a no still sends the
		// cancel.
		if (is_ready) {
			// isRegame makes the next pairing reopen the previous rules through
			// showRegameRuleDlg.
			prm_gm_ruleif.isRegame = true;
			if (prm_gm_usfst != null && BasicAppUtil.is_UserSelf(prm_gm_usfst.getUserId())) {
				tpnl_usif_rd.set_UsImgHand();
			} else if (prm_gm_ussct != null && BasicAppUtil.is_UserSelf(prm_gm_ussct.getUserId())) {
				tpnl_usif_bk.set_UsImgHand();
			}
		}
		SNMSendTrsBean.dSend_GmRmDoReadyOrCancel(getRm_num(), is_ready);
	}

	private void setTmRemain(boolean is_fst, int tm_remall) {
		// The focus moves to the other seat: for is_fst true the rd panel loses focus and the bk
		// panel gains it.
		if (is_fst) {
			prm_gm_tmfst.tm_remall = tm_remall;
		} else {
			prm_gm_tmsct.tm_remall = tm_remall;
		}
		refreshTmView(true, !is_fst);
		refreshTmView(false, is_fst);
	}

	private void refreshTmView(boolean is_fst, boolean is_focus) {
		// Zero or negative values show as "0", e.g. -1 after an overflow.
		if (is_fst) {
			if (prm_gm_tmfst.tm_remall > 0) {
				tpnl_usif_rd.setUsNowTmStr(prm_gm_tmfst.tm_remall);
			} else {
				tpnl_usif_rd.setUsNowTmStr("0");
			}
			tpnl_usif_rd.setPnlFocus(is_focus);
		} else {
			if (prm_gm_tmsct.tm_remall > 0) {
				tpnl_usif_bk.setUsNowTmStr(prm_gm_tmsct.tm_remall);
			} else {
				tpnl_usif_bk.setUsNowTmStr("0");
			}
			tpnl_usif_bk.setPnlFocus(is_focus);
		}
	}

	private void showRuleDlg(int gm_type) {
		// Rules are reset to defaults first, so a new proposal never carries the last game's
		// settings.
		boolean lvequlity = false;
		GmTimeSettings.resetToDefault(prm_gm_ruleif);
		prm_gm_ruleif.gmType = gm_type;
		if (gm_type == 1) {
			LocalUserTip fluser = BasicAppUtil.get_UserInfo(prm_ownerid);
			LocalUserTip sluser = BasicAppUtil.get_UserInfo(prm_chgid);
			int userblv = (fluser != null ? fluser.getLevel() : 1)
					- (sluser != null ? sluser.getLevel() : 1);
			// Missing users count as level 1, and the lower level moves first: owner 5 against
			// challenger 3 gives 2, so an owner self gets 2 and a challenger self gets 1.
			if (userblv > 0) {
				if (BasicAppUtil.is_UserSelf(prm_ownerid)) {
					prm_gm_ruleif.selColor = 2;
				} else {
					prm_gm_ruleif.selColor = 1;
				}
			} else if (userblv < 0) {
				if (BasicAppUtil.is_UserSelf(prm_ownerid)) {
					prm_gm_ruleif.selColor = 1;
				} else {
					prm_gm_ruleif.selColor = 2;
				}
			} else {
				lvequlity = true;
			}
		} else {
			lvequlity = true;
		}
		dRmSk_ActPageNow();
		tpnl_dlgs.showConsult(prm_gm_ruleif, true);
		tpnl_dlgs.consultPanel.setStcolEnabled(lvequlity);
	}

	//再次对局时按上局规则显示规则对话框
	private void showRegameRuleDlg() {
		// Unlike showRuleDlg the previous rules are kept; only selColor is recomputed by the same
		// level rule.
		boolean lvequlity = false;
		if (prm_gm_ruleif.gmType == 1) {
			LocalUserTip fluser = BasicAppUtil.get_UserInfo(prm_ownerid);
			LocalUserTip sluser = BasicAppUtil.get_UserInfo(prm_chgid);
			int userblv = (fluser != null ? fluser.getLevel() : 1)
					- (sluser != null ? sluser.getLevel() : 1);
			if (userblv > 0) {
				if (BasicAppUtil.is_UserSelf(prm_ownerid)) {
					prm_gm_ruleif.selColor = 2;
				} else {
					prm_gm_ruleif.selColor = 1;
				}
			} else if (userblv < 0) {
				if (BasicAppUtil.is_UserSelf(prm_ownerid)) {
					prm_gm_ruleif.selColor = 1;
				} else {
					prm_gm_ruleif.selColor = 2;
				}
			} else {
				lvequlity = true;
			}
		} else {
			lvequlity = true;
		}
		dRmSk_ActPageNow();
		tpnl_dlgs.showConsult(prm_gm_ruleif, true);
		tpnl_dlgs.consultPanel.setStcolEnabled(lvequlity);
	}

	private void handleStfApplyDlg(boolean check_if_true) {
		// Cancel resumes the game and disables the button again after resumeGm; confirm raises the
		// count, sends the request and waits with the clock stopped.
		if (mng_obj.hasSideChosen()) {
			if (!check_if_true) {
				resumeGm();
				btn_gm_apstf.setEnabled(false);
			} else {
				prm_gm_stfapct++;
				GmMessageSender.sendStdOffApply(getRm_num());
				tpnl_waitingif.doShow_WaitPnl();
			}
		}
	}

	private void handleStdOffDlg(boolean check_if_true) {
		if (mng_obj.hasSideChosen()) {
			// The reply is sent either way; on acceptance the clock stays stopped.
			GmMessageSender.sendStdOffRsp(getRm_num(), check_if_true);
			if (!check_if_true) {
				resumeGm();
			}
		}
	}

	private void handleRegretDlg(boolean check_if_true) {
		if (mng_obj.hasSideChosen()) {
			// The reply is sent before the local undo, and the button is disabled after resumeGm
			// so that set_ButtonsEnb cannot enable it again.
			GmMessageSender.sendRegretRsp(getRm_num(), check_if_true);
			resumeGm();
			btn_gm_aprgt.setEnabled(false);
			if (check_if_true) {
				mng_obj.undoTwoSteps();
			}
		}
	}

	//显示双方步数
	private void refreshStepInfo() {
		int[] stncts = mng_obj.getMoveCounts();
		if (stncts != null && stncts.length >= 2) {
			// gmStepPrefix and gmStepSeparator are filled in initViews. At least two counts are
			// needed; otherwise the game line is hidden.
			do_ShowGmInfo(gmStepPrefix + Integer.toString(stncts[0]) + gmStepSeparator + Integer.toString(stncts[1]), false);
		} else {
			do_ShowGmInfo("");
		}
	}

	private void handleSurrendDlg(boolean check_if_true) {
		// Cancel resumes the clock; confirm sends the surrender and leaves the clock stopped.
		if (mng_obj.hasSideChosen()) {
			if (!check_if_true) {
				resumeGm();
			} else {
				GmMessageSender.sendSurrender(getRm_num());
			}
		}
	}

	//显示对局类型与时间规则
	private void updateRuleInfo() {
		// Builds "type , total , step caption:step", taking the total and step texts by index from
		// tmAll and tmStep.
		if (prm_gm_ruleif.gmType == 1) {
			if_rm = BasicAppUtil.get_StringFromAppRes(R.string.gm_grdtp_nt);
		} else {
			if_rm = BasicAppUtil.get_StringFromAppRes(R.string.gm_frdtp_nt);
		}
		int tmall_idx = BasicDftTimeSet.get_TmAllSelIdx(prm_gm_ruleif.tmAll);
		if_rm = if_rm + " , " + BasicDftTimeSet.csmtm_all_str[tmall_idx];
		if_rm = if_rm + " , " + BasicAppUtil.get_StringFromAppRes(R.string.tmcap_tmstp);
		int tmstp_idx = BasicDftTimeSet.get_StpAdSndSelIdx(prm_gm_ruleif.tmStep);
		if_rm = if_rm + ":" + BasicDftTimeSet.csmtm_stpsnd_str[tmstp_idx];
		do_ShowRmInfo(if_rm);
		if_rm_temp = if_rm;
		refreshUsIfPnl();
	}

	private void handleExitDlg(boolean check_if_true) {
		// Confirming goes through exitRm_AllMsg, which surrenders first when a game is in play.
		if (check_if_true) {
			exitRm_AllMsg();
		}
	}

	//刷新双方用户信息面板
	private void refreshUsIfPnl() {
		// Shows each user's full allowance and the stone image; callers that need remaining times
		// call refreshTmView after this.
		tpnl_usif_rd.setUsNameStr(BasicAppUtil.get_UserNkLv_Show(1, prm_gm_usfst));
		tpnl_usif_bk.setUsNameStr(BasicAppUtil.get_UserNkLv_Show(1, prm_gm_ussct));
		tpnl_usif_rd.setUs_UsId(prm_gm_usfst.getUserId());
		tpnl_usif_bk.setUs_UsId(prm_gm_ussct.getUserId());
		tpnl_usif_rd.setUsNowTmStr(prm_gm_ruleif.tmAll);
		tpnl_usif_rd.setUsSctCtStr(prm_gm_ruleif.tmStep);
		tpnl_usif_bk.setUsNowTmStr(prm_gm_ruleif.tmAll);
		tpnl_usif_bk.setUsSctCtStr(prm_gm_ruleif.tmStep);
		tpnl_usif_rd.set_UsImgStone();
		tpnl_usif_bk.set_UsImgStone();
	}

	private void sendDisnetTimeOut() {
		// Only a player reports the disconnect timeout to the server.
		if (mng_obj.hasSideChosen()) {
			SNMSendTrsBean.dSend_GmDisNetTimeOverFlow(getRm_num());
		}
	}
}
