/*
 * Runs the room screen of an online two-player board game: it inflates the room layout, wires the
 * bottom buttons to itself and hands board work to an OnlineGameMode built over the board and
 * animation views. Server events (ini_RmInfo, dGm_Start, dGm_GoStn_Other, draw-request messages,
 * disconnects, comebacks, dGm_Over) update the shared user, clock, status and count fields and
 * then the panels. Local moves come in through rmDoAction, which calls sendGmStep to credit the
 * step bonus and send the move. Each dGTm_TmCal call counts one clock down while tmActive is set.
 * isFstSide records whether the two user records were swapped against the server's side order, so
 * that results, times and counts from the server are mapped back.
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
import com.veldaren.android.baseapp.BasicStrUtil;
import com.veldaren.android.baseapp.frame.BetFrameView;
import com.veldaren.android.baseapp.frame.FmAviMngerSfc;
import com.veldaren.android.baseapp.frame.FmGmMsgIfShowMnger;
import com.veldaren.android.baseapp.frame.FmGmPnlMethod;
import com.veldaren.android.baseapp.frame.FmGmUsDisConnect;
import com.veldaren.android.baseapp.frame.GmRmUsIfPnlMnger;
import com.veldaren.android.baseapp.net.SNMSendTrsBean;
import com.veldaren.android.data.LocalUserTip;
import com.veldaren.android.def.util.ThreadUtil;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.board.OnlineGameMode;
import com.veldaren.android.gmcc.chess.GameRecord;
import com.veldaren.android.gmcc.chess.GmTimeSettings;
import com.veldaren.android.gmcc.net.GmMessageSender;
import com.veldaren.android.gmcc.sview.SCCBoardView;
import com.veldaren.android.gmcc.sview.TYJStoneAviView;
import com.veldaren.android.gmcc.util.GuessPanelMnger;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SCCRmCtGm extends BasicGameRmSfc implements View.OnClickListener, FmGmPnlMethod {
	/**
	 * Repeating GmTickTask scheduled every second. dGm_Start, dGm_Over, exitRm_DoReleaseRes and
	 * ini_RmInfo cancel it and set it to null, and dGm_RecGmUsCmBack schedules a new one only
	 * while it is null, so at most one task runs.
	 */
	private ScheduledFuture tmFuture;

	public View view_gm = null;
	public View view_dlgs = null;
	public View view_waitif = null;

	public View view_avi = null;
	public TextView txv_rmif;
	public TextView txv_gmif;

	public View vpnl_rmiftitle;
	/**
	 * Shows the first-side user and prm_gm_tmfst; refreshTmPnl(true, ...) writes here.
	 */
	public GmRmUsIfPnlMnger tpnl_usif_rd;
	/**
	 * Shows the second-side user and prm_gm_tmsct; refreshTmPnl(false, ...) writes here.
	 */
	public GmRmUsIfPnlMnger tpnl_usif_bk;

	public FmGmMsgIfShowMnger tpnl_waitingif;
	public View vpnl_gmusif;
	public View vpnl_gmope;
	public View vpnl_lookon;
	public View vpnl_lkstudy;
	public FmGmUsDisConnect tpnl_usdisnet;
	public GuessPanelMnger tpnl_dlgs;
	public FmAviMngerSfc tpnl_avidlgs;

	public Button btn_gm_surrend;
	public Button btn_gm_aprgt;
	public Button btn_gm_apstf;

	public Button btn_gm_callmng;

	public Button btn_lk_mvfst;
	public Button btn_lk_mvprs;
	public Button btn_lk_mvnxt;
	public Button btn_lk_mvend;
	public Button btn_lk_dsttrygo;

	public Button btn_lk_dstreturn;
	public Button btn_lk_dstudy;

	public Button btn_lk_dchgrm;

	public Button btn_lk_dextrm;

	public Button btn_lk_nouse1;

	/**
	 * Board controller created in initViews. It holds the role, mode, move list and turn flag that
	 * most methods here read.
	 */
	public OnlineGameMode mng_obj;

	public GmTimeSettings prm_gm_ruleif = new GmTimeSettings();
	/**
	 * Per-side clocks. tm_remall is the remaining time, lowered by one on each tick of its side
	 * and raised by tm_stp when that side moves.
	 */
	public BasicGmTmMnger prm_gm_tmfst = new BasicGmTmMnger();
	public BasicGmTmMnger prm_gm_tmsct = new BasicGmTmMnger();

	/**
	 * Set to 1 by ini_RmInfo_NoSt, 3 by dGm_Start and 4 by dGm_Over; ini_RmInfo copies the server
	 * value and treats anything but 3 as finished. set_ButtonsEnb enables the spectator review
	 * buttons only for 3 or 4.
	 */
	public int prm_gm_status;
	/**
	 * Number of sendCtStdOffApply requests this player has made. onStfApplyClick and
	 * set_ButtonsEnb allow a new one only below 3, and ini_RmInfo sets it to 0 or restores it from
	 * stfcfstt or stfcsctt.
	 */
	public int prm_gm_stfapct;
	/**
	 * Disconnect counts per local side; dGm_GmUsDisnet adds one, and ini_RmInfo and
	 * dGm_RecGmUsCmBack copy them from the server in local side order.
	 */
	public int prm_gm_dsntctfst;
	public int prm_gm_dsntctsct;

	/**
	 * After dGm_Start the first record always holds the starting user and the second the other
	 * one.
	 */
	public LocalUserTip prm_gm_usfst = new LocalUserTip();
	public LocalUserTip prm_gm_ussct = new LocalUserTip();

	/**
	 * Which query dialog is open: 1 surrender, 2 own StdOff request, 3 answer to the other side's
	 * request; doFmMethod uses it to choose the handler for FmID 6.
	 */
	public int querydlg_type = 0;
	public String if_rm;
	public String if_rm_temp;
	public String if_gm;
	/**
	 * false when dGm_Start swapped the user records, or when ini_RmInfo got isFs false. Server
	 * data in the server's side order is then swapped before use.
	 */
	private boolean isFstSide = true;
	/**
	 * Last flag received in dnRec_GmSGuess, sent back with the player's guess.
	 */
	private boolean sGuessFlag = true;

	/**
	 * Gate for dGTm_TmCal. It is cleared while a move, dialog, disconnect or game end is handled
	 * and set again when the clock should run.
	 */
	boolean tmActive = false;

	/**
	 * Both are built in initViews; refreshStepIf puts the two move counts after them.
	 */
	private String gmStepHead = "";
	private String gmStepSep = "";

	private String gmOverMsg;

	private String preRndKey = "";
	/**
	 * Stays -1 until dGm_Over stores the mapped result code that do_ShowCntGmOverNtNextInfo reads.
	 */
	private int gmOverResult = -1;

	/**
	 * initViews must run first so that every view and panel field exists before any event arrives.
	 */
	public SCCRmCtGm() {
		initViews();
		setRm_type(20);
		setRm_gmtp(1);
	}

	/**
	 * Without a main activity nothing is inflated and every view field stays null. Without the
	 * gmusallifpnl panel the user panels, buttons, step texts and bet view stay unset as well.
	 */
	private void initViews() {
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		if (act != null) {
			Resources res = act.getResources();
			LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rmview = inflater.inflate(R.layout.gmrmctgm, null);

			view_gm = rmview.findViewById(R.id.rmreal);
			view_dlgs = rmview.findViewById(R.id.rmfmdlgs);
			view_waitif = rmview.findViewById(R.id.rmfmmsgs);
			view_avi = rmview.findViewById(R.id.rmavdlgs);

			SCCBoardView vBck = (SCCBoardView) view_gm.findViewById(R.id.sCCBoardView);
			TYJStoneAviView vSoa = (TYJStoneAviView) view_gm.findViewById(R.id.sCCStnAviView);

			mng_obj = new OnlineGameMode(this, vBck, vSoa);

			tpnl_dlgs = new GuessPanelMnger(view_dlgs, this);
			tpnl_waitingif = new FmGmMsgIfShowMnger(view_waitif);
			tpnl_avidlgs = new FmAviMngerSfc(view_avi, this);

			vpnl_rmiftitle = view_gm.findViewById(R.id.rmiftitlepnl);

			txv_rmif = (TextView) view_gm.findViewById(R.id.rmiftextview);
			txv_gmif = (TextView) view_gm.findViewById(R.id.gmiftextview);

			View gpnl_usif = view_gm.findViewById(R.id.gmusallifpnl);
			if (gpnl_usif != null) {
				vpnl_gmusif = gpnl_usif.findViewById(R.id.gmusifshowpnl);

				tpnl_usdisnet = new FmGmUsDisConnect(gpnl_usif.findViewById(R.id.gmusdisconnectpnl), this);
				tpnl_usdisnet.set_Visible(false);

				tpnl_usif_rd = new GmRmUsIfPnlMnger(vpnl_gmusif.findViewById(R.id.usifpnlfst),
						TSSCCDrawUtils.getCCImg_UsifStn(true));
				tpnl_usif_bk = new GmRmUsIfPnlMnger(vpnl_gmusif.findViewById(R.id.usifpnlsec),
						TSSCCDrawUtils.getCCImg_UsifStn(false));

				View vse_btmbtn = view_gm.findViewById(R.id.nmrmbtmallpnl);

				vpnl_gmope = vse_btmbtn.findViewById(R.id.gmpnl);
				vpnl_lookon = vse_btmbtn.findViewById(R.id.nmpnl);

				vpnl_lkstudy = vse_btmbtn.findViewById(R.id.lkstudypnl);

				btn_gm_surrend = (Button) vpnl_gmope.findViewById(R.id.btmbtn1);
				btn_gm_aprgt = (Button) vpnl_gmope.findViewById(R.id.btmbtn2);
				btn_gm_apstf = (Button) vpnl_gmope.findViewById(R.id.btmbtn3);
				btn_gm_callmng = (Button) vpnl_gmope.findViewById(R.id.btmbtn4);

				btn_gm_surrend.setText(res.getString(R.string.gm_apsud));
				btn_gm_aprgt.setText(res.getString(R.string.gm_apreg));
				btn_gm_apstf.setText(res.getString(R.string.gm_apstf));
				btn_gm_callmng.setText(res.getString(R.string.gm_apcall_mnger));

				// This button stays hidden, and set_ButtonsEnb keeps it disabled in both roles.
				btn_gm_aprgt.setVisibility(View.GONE);

				btn_lk_dstudy = (Button) vpnl_lookon.findViewById(R.id.btmbtn1);
				btn_lk_dchgrm = (Button) vpnl_lookon.findViewById(R.id.btmbtn2);
				btn_lk_dextrm = (Button) vpnl_lookon.findViewById(R.id.btmbtn3);
				btn_lk_nouse1 = (Button) vpnl_lookon.findViewById(R.id.btmbtn4);

				btn_lk_dstudy.setText(res.getString(R.string.gm_btn_study));
				btn_lk_dchgrm.setText(res.getString(R.string.gm_btn_chgrm));
				btn_lk_dextrm.setText(res.getString(R.string.gm_btn_exittrm));

				// btn_lk_nouse1 is hidden and gets no click listener below; btn_lk_dextrm is
				// hidden but still listened to.
				btn_lk_nouse1.setVisibility(View.GONE);
				btn_lk_dextrm.setVisibility(View.GONE);

				btn_lk_mvfst = (Button) vpnl_lkstudy.findViewById(R.id.btnmvfst);
				btn_lk_mvprs = (Button) vpnl_lkstudy.findViewById(R.id.btnmvpres);
				btn_lk_mvnxt = (Button) vpnl_lkstudy.findViewById(R.id.btnmvnxt);
				btn_lk_mvend = (Button) vpnl_lkstudy.findViewById(R.id.btnmvend);

				btn_lk_dsttrygo = (Button) vpnl_lkstudy.findViewById(R.id.stbtn1);
				btn_lk_dstreturn = (Button) vpnl_lkstudy.findViewById(R.id.stbtn2);

				btn_lk_dsttrygo.setText(res.getString(R.string.lkon_trystudy));
				btn_lk_dstreturn.setText(res.getString(R.string.cap_gm_return));

				btn_gm_surrend.setOnClickListener(this);
				btn_gm_aprgt.setOnClickListener(this);
				btn_gm_apstf.setOnClickListener(this);
				btn_gm_callmng.setOnClickListener(this);

				btn_lk_dstudy.setOnClickListener(this);
				btn_lk_dchgrm.setOnClickListener(this);
				btn_lk_dextrm.setOnClickListener(this);

				btn_lk_mvfst.setOnClickListener(this);
				btn_lk_mvprs.setOnClickListener(this);
				btn_lk_mvnxt.setOnClickListener(this);
				btn_lk_mvend.setOnClickListener(this);

				btn_lk_dsttrygo.setOnClickListener(this);
				btn_lk_dstreturn.setOnClickListener(this);

				// The step line reads head + red count + sep + black count; see refreshStepIf.
				gmStepHead = res.getString(R.string.MSG_GMNT_STNIDX2) + res.getString(R.string.gm_stnnt_r) + " : ";
				gmStepSep = " ; " + res.getString(R.string.gm_stnnt_b) + " : ";

				rm_bet_view = (BetFrameView) view_gm.findViewById(R.id.gmbetframe);
			}
		}
	}

	/**
	 * winType 1 means the first side won, 2 the second side, 3 a standoff, as in buildResultStrs.
	 * The self-losing and self-winning cases use different presets or resources, and any other
	 * value such as -1 or 4 plays nothing.
	 */
	private void playAvi(int winType) {
		if (winType == 1) {
			if (prm_gm_ussct != null && BasicAppUtil.is_UserSelf(prm_gm_ussct.getUserId())) {
				tpnl_avidlgs.dsDlg_Avi(4);
			} else {
				tpnl_avidlgs.dsDlg_Avi(TSSCCDrawUtils.get_AviResId_RD_W(), R.raw.snd_avi_win);
			}
		} else if (winType == 2) {
			if (prm_gm_usfst != null && BasicAppUtil.is_UserSelf(prm_gm_usfst.getUserId())) {
				tpnl_avidlgs.dsDlg_Avi(TSSCCDrawUtils.get_AviResId_RD_F(), R.raw.snd_avi_loss);
			} else {
				tpnl_avidlgs.dsDlg_Avi(1);
			}
		} else if (winType == 3) {
			tpnl_avidlgs.dsDlg_Avi(7);
		}
	}

	/**
	 * Example: with isBlackRole() true, tm_remall 120 and tm_stp 10, the first-side clock becomes
	 * 130 and 130 goes out as tfrm. tmActive stays false unless the game goes on.
	 */
	private void sendGmStep(int moveResult, int startX, int startY, int goalX, int goalY) {
		// moveResult comes from rmDoAction; -1 means there is nothing to send.
		if (moveResult != -1) {
			int tfrm = 0;
			tmActive = false;
			// the mover's clock gets the per-step bonus before the move is sent
			if (mng_obj.isBlackRole()) {
				prm_gm_tmfst.tm_remall += prm_gm_tmfst.tm_stp;
				tfrm = prm_gm_tmfst.tm_remall;
				// setTmRemall moves the panel focus to the other side, which now has to move.
				setTmRemall(true, tfrm);
			} else {
				prm_gm_tmsct.tm_remall += prm_gm_tmsct.tm_stp;
				tfrm = prm_gm_tmsct.tm_remall;
				setTmRemall(false, tfrm);
			}
			set_ButtonsEnb();
			refreshStepIf();
			GmMessageSender.sendCtGoStone(getRm_num(), BasicAppUtil.get_Self_UserId(), tfrm, startX, startY, goalX,
					goalY);
			// A finishing move stops the clock and sends one follow-up message chosen by moveResult:
			// 4 or 6, 5, or any other finishing value.
			if (mng_obj.isGmOver(moveResult)) {
				stopGmTm();
				if (moveResult == 4 || moveResult == 6) {
					GmMessageSender.sendCtGmOverKill(getRm_num());
				} else if (moveResult == 5) {
					GmMessageSender.sendCtGmOverDraw(getRm_num());
				} else {
					GmMessageSender.sendCtGmOverOther(getRm_num());
				}
			} else {
				tmActive = true;
			}
		}
	}

	private void setRmIfText(String string) {
		setRmIfText(string, false);
	}

	/**
	 * A null or empty string hides the line instead of showing blank text; ishot selects the
	 * highlighted style.
	 */
	private void setRmIfText(String string, boolean ishot) {
		if (string == null || string.length() < 1) {
			txv_rmif.setVisibility(View.GONE);
		} else {
			txv_rmif.setVisibility(View.VISIBLE);
			txv_rmif.setText(string);
			if (ishot) {
				txv_rmif.setTextAppearance(view_gm.getContext(), R.style.TxtRmIfHot);
			} else {
				txv_rmif.setTextAppearance(view_gm.getContext(), R.style.TxtRmIfNm);
			}
		}
	}

	/**
	 * sGuessFlag is the value last received in dnRec_GmSGuess and is sent back unchanged.
	 */
	private void sendGuessFst(boolean isblack) {
		SNMSendTrsBean.dS_Ct_GuessFst(getRm_num(), isblack, sGuessFlag);
		return;
	}

	/**
	 * Example: setTmRemall(true, 130) stores 130 on the first side, clears the first panel's focus
	 * and gives focus to the second panel.
	 */
	private void setTmRemall(boolean isFs, int tm) {
		if (isFs) {
			prm_gm_tmfst.tm_remall = tm;
		} else {
			prm_gm_tmsct.tm_remall = tm;
		}
		refreshTmPnl(true, !isFs);
		refreshTmPnl(false, isFs);
		return;
	}

	/**
	 * A value of 0 or below shows "0". The tick lowers the time from 0 to -1 before the timeout
	 * fires, so a negative value can reach here.
	 */
	private void refreshTmPnl(boolean isFs, boolean gmrunning) {
		if (isFs) {
			if (prm_gm_tmfst.tm_remall > 0) {
				tpnl_usif_rd.setUsNowTmStr(prm_gm_tmfst.tm_remall);
			} else {
				tpnl_usif_rd.setUsNowTmStr("0");
			}
			tpnl_usif_rd.setPnlFocus(gmrunning);
		} else {
			if (prm_gm_tmsct.tm_remall > 0) {
				tpnl_usif_bk.setUsNowTmStr(prm_gm_tmsct.tm_remall);
			} else {
				tpnl_usif_bk.setUsNowTmStr("0");
			}
			tpnl_usif_bk.setPnlFocus(gmrunning);
		}
		return;
	}

	// [0] result code, [1] result detail, [2] winner / result caption
	private String[] buildResultStrs(int rsltFrm, String rsltStr) {
		String[] trmstrs = new String[] { "", "", "" };
		trmstrs[0] = Integer.toString(rsltFrm);
		if (rsltFrm == -1) {
		} else if (rsltFrm == 4) {
			trmstrs[2] = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GAMINGNOTVLD);
		} else {
			String newRsltStr = rsltStr.toUpperCase(Locale.getDefault());
			trmstrs[1] = GameRecord.getStatusMessage(rsltStr);
			// Code 3 is a standoff. A result string equal to "ST" in any case gives no detail
			// line.
			if (rsltFrm == 3) {
				trmstrs[2] = "\u3010 " + BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GAMESTANDOFF) + " \u3011";
				if (newRsltStr.equals("ST")) {
					trmstrs[1] = "";
				}
			} else {
				String winStr = "";
				// Only 1 names the first side; every other code, 2 included, names the second
				// side.
				if (rsltFrm == 1) {
					winStr = prm_gm_usfst.getAlias();
					if (winStr.length() < 1) {
						winStr = prm_gm_usfst.getUserId();
					}
				} else {
					winStr = prm_gm_ussct.getAlias();
					if (winStr.length() < 1) {
						winStr = prm_gm_ussct.getUserId();
					}
				}
				if (winStr.length() >= 1) {
					trmstrs[2] = "\u3010" + winStr + "\u3011" + BasicAppUtil.get_StringFromAppRes(R.string.cap_gm_win);
				}
			}
		}
		return trmstrs;
	}

	/**
	 * Example: counts {12, 11} show gmStepHead + "12" + gmStepSep + "11". A null or short array
	 * hides the line.
	 */
	private void refreshStepIf() {
		int[] stepcts = mng_obj.getMoveCounts();
		if (stepcts == null || stepcts.length < 2) {
			setGmIfText("");
		} else {
			setGmIfText(gmStepHead + Integer.toString(stepcts[0]) + gmStepSep + Integer.toString(stepcts[1]), false);
		}
	}

	private void setGmIfText(String string) {
		setGmIfText(string, false);
	}

	private void setGmIfText(String string, boolean ishot) {
		if (string == null || string.length() < 1) {
			txv_gmif.setVisibility(View.GONE);
		} else {
			txv_gmif.setVisibility(View.VISIBLE);
			txv_gmif.setText(string);
			if (ishot) {
				txv_gmif.setTextAppearance(view_gm.getContext(), R.style.TxtRmIfHot);
			} else {
				txv_gmif.setTextAppearance(view_gm.getContext(), R.style.TxtRmIfNm);
			}
		}
	}

	/**
	 * onStfApplyClick has already stopped the clock. Declining resumes play but keeps the button
	 * off. Accepting counts the request, sends it and leaves the clock stopped until
	 * dGm_RecStdOffRsp arrives.
	 */
	private void handleStfApplyDlg(boolean agree) {
		if (mng_obj.hasRole()) {
			if (agree == false) {
				resumeGmTm();
				btn_gm_apstf.setEnabled(false);
			} else {
				prm_gm_stfapct += 1;
				GmMessageSender.sendCtStdOffApply(getRm_num());
				tpnl_waitingif.doShow_WaitPnl();
			}
		}
	}

	/**
	 * Label indexes come from the BasicDftTimeSet lookups of tmAll and tmStep. refreshUsPanels
	 * then shows the full rule time on both panels, so ini_RmInfo calls refreshTmPnl afterwards to
	 * show the real remaining times.
	 */
	private void refreshRuleInfo() {
		if_rm = BasicAppUtil.get_StringFromAppRes(R.string.gm_yjcnt_nt);
		int tselId = BasicDftTimeSet.get_TmAllSelIdx(prm_gm_ruleif.tmAll);
		if_rm = if_rm + " , " + BasicDftTimeSet.csmtm_all_str[tselId];
		if_rm = if_rm + " , " + BasicAppUtil.get_StringFromAppRes(R.string.tmcap_tmstp);
		tselId = BasicDftTimeSet.get_StpAdSndSelIdx(prm_gm_ruleif.tmStep);
		if_rm = if_rm + ":" + BasicDftTimeSet.csmtm_stpsnd_str[tselId];
		setRmIfText(if_rm);
		if_rm_temp = if_rm;
		refreshUsPanels();
	}

	private void setGmIfHot(String str) {
		setGmIfText(str, true);
	}

	/**
	 * Answers the request shown by dGm_RecStdOff. Declining resumes the clock; accepting only
	 * sends the answer and leaves play stopped.
	 */
	private void handleStdOffDlg(boolean agree) {
		if (mng_obj.hasRole()) {
			GmMessageSender.sendCtStdOffRsp(getRm_num(), agree);
			if (!agree) {
				resumeGmTm();
			}
		}
	}

	private void refreshUsPanels() {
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

	/**
	 * Declining resumes the clock; accepting sends the surrender and leaves play stopped.
	 */
	private void handleSurrendDlg(boolean agree) {
		if (mng_obj.hasRole()) {
			if (agree == false) {
				resumeGmTm();
			} else {
				GmMessageSender.sendCtSurrender(getRm_num());
			}
		}
	}

	/**
	 * The clock counts down while the time is at least 0, so from 1 it goes to 0 and then -1, both
	 * shown as "0". The next tick times out: the black-role player reports the overflow, the
	 * white-role player starts the wait for the other side's timeout, and a spectator only stops
	 * the clock.
	 */
	private void tickFstTm() {
		if (prm_gm_tmfst.tm_remall >= 0) {
			prm_gm_tmfst.tm_remall--;
			refreshTmPnl(true, true);
			if (mng_obj.isBlackRole()) {
				sound_Play_Second(prm_gm_tmfst.tm_remall);
			}
		} else {
			tmActive = false;
			if (mng_obj.isBlackRole()) {
				dGm_TmOverFlow();
			} else if (mng_obj.isWhiteRole()) {
				dGTm_OtherTmOut_Start();
			}
		}
	}

	/**
	 * Mirror of tickFstTm for the second-side clock, with the white and black roles swapped.
	 */
	private void tickSctTm() {
		if (prm_gm_tmsct.tm_remall >= 0) {
			prm_gm_tmsct.tm_remall--;
			refreshTmPnl(false, true);
			if (mng_obj.isWhiteRole()) {
				sound_Play_Second(prm_gm_tmsct.tm_remall);
			}
		} else {
			tmActive = false;
			if (mng_obj.isWhiteRole()) {
				dGm_TmOverFlow();
			} else if (mng_obj.isBlackRole()) {
				dGTm_OtherTmOut_Start();
			}
		}
	}

	/**
	 * Stops play while a dialog is open or after the game ends: setModeSetup() (no board input),
	 * clock off, and buttons refreshed.
	 */
	private void stopGmTm() {
		mng_obj.setModeSetup();
		tmActive = false;
		dGTm_OtherTmOut_Stop();
		set_ButtonsEnb();
	}

	/**
	 * Resumes play after a declined request: setModeIdle() (board input again), clock on, and the
	 * other-timeout wait cleared.
	 */
	private void resumeGmTm() {
		mng_obj.setModeIdle();
		tmActive = true;
		dGTm_OtherTmOut_Stop();
		set_ButtonsEnb();
	}

	/**
	 * Reports at most one missing user per call, checking the first side first, and only while the
	 * game runs.
	 */
	private void checkUsOnline() {
		if (mng_obj.isGmRunning()) {
			if (BasicAppUtil.get_UserInfo(prm_gm_usfst.getUserId()) == null) {
				dGm_GmUsDisnet(prm_gm_usfst.getUserId(), prm_gm_usfst.getAlias());
			} else if (BasicAppUtil.get_UserInfo(prm_gm_ussct.getUserId()) == null) {
				dGm_GmUsDisnet(prm_gm_ussct.getUserId(), prm_gm_ussct.getAlias());
			}
		}
	}

	/**
	 * The dialog gets the remaining requests: after one request the count is 1, so 3 - 1 = 2. At 3
	 * no dialog opens and the button stays disabled.
	 */
	private void onStfApplyClick() {
		btn_gm_apstf.setEnabled(false);
		if (prm_gm_stfapct < 3) {
			stopGmTm();
			querydlg_type = 2;
			tpnl_dlgs.queryDlg.setSkin_AppStdOff(3, 3 - prm_gm_stfapct);
			tpnl_dlgs.showQuery();
		}
	}

	private void onSurrendClick() {
		btn_gm_surrend.setEnabled(false);
		stopGmTm();
		querydlg_type = 1;
		tpnl_dlgs.queryDlg.setSkin_Surrend();
		tpnl_dlgs.showQuery();
	}

	/**
	 * Guests are asked to register and stay in the room. Other users see the waiting panel, send
	 * the change request and leave through exitRm_NoMsg.
	 */
	public void dBtn_Gm_ChangeRoom() {
		if (BasicAppUtil.is_Self_Guest()) {
			BasicApplication.getInstance().getMainActivity().askRegister();
		} else {
			tpnl_waitingif.doShow_WaitPnl();
			SNMSendTrsBean.dSend_GmRmDoChangeRoom(getRm_num());
			exitRm_NoMsg();
		}
	}

	public void dBtn_QP_ToReturnLkOn() {
		mng_obj.tryFinishRewind();
		// back to the game's last move, so that a running game's moves show again
		mng_obj.moveLast();
		showPnl_LookOn();
		set_ButtonsEnb();
		return;
	}

	/**
	 * Resets the toggle caption to the try-study text, so every study session starts with that
	 * label.
	 */
	public void dBtn_QP_ToStudy() {
		btn_lk_dsttrygo.setText(BasicAppUtil.get_StringFromAppRes(R.string.lkon_trystudy));
		showPnl_QPStudy();
		return;
	}

	/**
	 * Toggles the try-study rewind: it finishes the rewind when one is active, or starts one from
	 * play or review mode. The caption changes only when startRewind() returns true; other modes
	 * do nothing.
	 */
	public void dBtn_QP_TrsPlayOrStop() {
		if (mng_obj.isModeRewind()) {
			mng_obj.finishRewind();
			btn_lk_dsttrygo.setText(BasicAppUtil.get_StringFromAppRes(R.string.lkon_trystudy));
		} else if (mng_obj.isModePlay() || mng_obj.isModeReview()) {
			if (mng_obj.startRewind()) {
				btn_lk_dsttrygo.setText(BasicAppUtil.get_StringFromAppRes(R.string.lkon_tryovstdy));
			}
		}
		return;
	}

	/**
	 * Tick entry point: while tmActive is set, myTurn chooses the first-side clock and otherwise
	 * the second-side clock.
	 */
	public void dGTm_TmCal() {
		if (tmActive) {
			if (mng_obj.myTurn) {
				tickFstTm();
			} else {
				tickSctTm();
			}
		}
	}

	@Override
	public void dGm_DoSurrend() {
		// stopGmTm runs first so that handleSurrendDlg(true) sends the surrender with the clock
		// and board input already stopped.
		if (is_InGmPlaying()) {
			stopGmTm();
			handleSurrendDlg(true);
		}
		return;
	}

	@Override
	public void dGm_GmUsDisnet(String discuserid, String nickname) {
		// Ignored unless isGmRunning() is true. Any id other than the first user's counts against
		// the second side. nickname must be non-null.
		if (mng_obj.isGmRunning()) {
			// The user is removed from the room list before the notice; dGm_RecGmUsCmBack adds a
			// known user again.
			rmuser_Del(discuserid);

			if (discuserid.equals(prm_gm_usfst.getUserId())) {
				prm_gm_dsntctfst++;
			} else {
				prm_gm_dsntctsct++;
			}
			String tstr = "";
			if (nickname.length() > 0) {
				tstr = "\u3010" + nickname + "\u3011";
			} else {
				tstr = "\u3010" + discuserid + "\u3011";
			}
			tstr = BasicAppUtil.get_StringFromAppRes(R.string.gm_nt_usdisnet, new Object[] { tstr });
			tpnl_usdisnet.doShow(tstr);

			// The clock stops for spectators too and only restarts through dGm_RecGmUsCmBack.
			tmActive = false;

			// For players, the clock stops and waitingReturn is set until the user comes back (see
			// dGm_RecGmUsCmBack).
			if (mng_obj.hasRole()) {
				mng_obj.waitingReturn = true;
				stopGmTm();
				mng_obj.redrawBoard();
			}
		}
		return;
	}

	public void dGm_GoStn_Other(String usid, int remall, int startx, int starty, int goalx, int goaly) {
		// The server also echoes our own move. Our time was already set in sendGmStep, so that
		// echo is ignored.
		if (!BasicAppUtil.is_UserSelf(usid)) {
			tmActive = false;
			dGTm_OtherTmOut_Stop();
			// The remaining time reported with the move replaces the local one, and setTmRemall
			// moves the focus to the side that must answer.
			if (usid.equals(prm_gm_usfst.getUserId())) {
				prm_gm_tmfst.tm_remall = remall;
				setTmRemall(true, remall);
			} else {
				prm_gm_tmsct.tm_remall = remall;
				setTmRemall(false, remall);
			}
			Point gsp = new Point(startx, starty);
			Point ggp = new Point(goalx, goaly);
			// placeStone returns the result code that isGmOver() checks.
			int moveResult = mng_obj.placeStone(gsp, ggp);
			// The move counts go on the game line first, so a rule warning shown below replaces them.
			refreshStepIf();
			if (mng_obj.hasRole()) {
				if (mng_obj.isGmOver(moveResult)) {
					stopGmTm();
					// The early return skips the last two steps; stopGmTm has already refreshed
					// the buttons and tmActive stays false.
					return;
				} else {
					String str = mng_obj.getLastMoveNote();
					if (str.length() > 0) {
						setGmIfHot(str);
					}
				}
			}
			set_ButtonsEnb();
			tmActive = true;
		}
	}

	public void dGm_Over(int outResultFrm, String outResultStr) {

		// Open panels and dialogs are closed before the result is shown so none of them covers it.
		tpnl_waitingif.do_HideFmAll();
		tpnl_dlgs.close();
		tpnl_avidlgs.do_HideFmAll();
		// hasRole() is read before setGameEnded(), so the look-on switch at the end follows the role
		// held during the game, not whatever state setGameEnded() leaves.
		boolean hadRole = mng_obj.hasRole();
		tmActive = false;
		dGTm_OtherTmOut_Stop();
		mng_obj.setGameEnded();
		// Cancels the tick task so no further dGTm_TmCal calls arrive after the end.
		if (tmFuture != null) {
			tmFuture.cancel(true);
			tmFuture = null;
		}
		tmActive = false;

		// the result is reported for the original sides; flip it when the sides were swapped
		if (isFstSide == false) {
			if (outResultFrm == 1) {
				outResultFrm = 2;
			} else if (outResultFrm == 2) {
				outResultFrm = 1;
			}
		}

		String[] strs = buildResultStrs(outResultFrm, outResultStr);
		tpnl_usdisnet.set_Visible(false);
		prm_gm_status = 4;
		gmOverMsg = strs[2];
		if (strs[1].length() > 0) {
			setRmIfText(strs[1]);
		}
		setGmIfText(gmOverMsg, true);

		// strs[0] always comes from Integer.toString, so the parse cannot fail. When no animation
		// can play, the rank note is shown at once; otherwise doFmMethod with FmID 104 shows it.
		gmOverResult = Integer.parseInt(strs[0]);
		if (avi_IsCanPlayAvi()) {
			playAvi(gmOverResult);
		} else {
			do_ShowCntGmOverNtNextInfo();
		}
		if (hadRole) {
			showPnl_LookOn();
		}
		// Neither clock panel keeps focus once the game has ended.
		tpnl_usif_bk.setPnlFocus(false);
		tpnl_usif_rd.setPnlFocus(false);
		set_ButtonsEnb();
	}

	@Override
	public void dGm_RecGmRwdInfo(int rt, int usVal_Rd, int usVal_bk) {

		// Turns the reward type and both sides' values into one message for the dialog panel.
		String msg = BasicAppUtil.get_GmReWardShowStr(rt, usVal_Rd, usVal_bk);
		tpnl_dlgs.showMsg(msg);
	}

	public void dGm_RecGmUsCmBack(String backuserStr, boolean rFs, boolean bSd, int tmfstwt, int tmsctwt, int dsntctfst,
			int dsntctsct, int usCmBackS) {

		// Only other users' comebacks are handled. A user found in the user info is added back to
		// the room list and named by alias, otherwise by id.
		if (!BasicAppUtil.is_UserSelf(backuserStr)) {
			String tnick_root = "";
			String tnick = "";
			LocalUserTip ttip = BasicAppUtil.get_UserInfo(backuserStr);
			if (ttip != null) {
				tnick = "\u3010" + ttip.getAlias() + "\u3011";
				rmuser_Add(backuserStr);
			} else {
				tnick = "\u3010" + backuserStr + "\u3011";
			}

			tnick_root = BasicAppUtil.get_StringFromAppRes(R.string.gm_nt_uscmback, new Object[] { tnick });

			setGmIfText(tnick_root, false);

			// Times and disconnect counts arrive in the server's side order and are swapped when the
			// local view has the sides reversed.
			if (isFstSide) {
				prm_gm_tmfst.tm_remall = tmfstwt;
				prm_gm_tmsct.tm_remall = tmsctwt;
				prm_gm_dsntctfst = dsntctfst;
				prm_gm_dsntctsct = dsntctsct;
			} else {
				prm_gm_tmfst.tm_remall = tmsctwt;
				prm_gm_tmsct.tm_remall = tmfstwt;
				prm_gm_dsntctfst = dsntctsct;
				prm_gm_dsntctsct = dsntctfst;
			}

			refreshTmPnl(true, false);
			refreshTmPnl(false, false);

			// rFs and bSd flag a side, in server order, that is still missing. It is mapped to the
			// local record and reported again, which keeps the clock stopped.
			if (rFs) {
				if (isFstSide) {
					dGm_GmUsDisnet(prm_gm_usfst.getUserId(), prm_gm_usfst.getAlias());
				} else {
					dGm_GmUsDisnet(prm_gm_ussct.getUserId(), prm_gm_ussct.getAlias());
				}
			} else if (bSd) {
				if (isFstSide) {
					dGm_GmUsDisnet(prm_gm_ussct.getUserId(), prm_gm_ussct.getAlias());
				} else {
					dGm_GmUsDisnet(prm_gm_usfst.getUserId(), prm_gm_usfst.getAlias());
				}
			} else {
				tpnl_usdisnet.set_Visible(false);
				tmActive = true;
				// A game started or joined while a player was missing has no tick task yet.
				if (tmFuture == null) {
					tmFuture = ThreadUtil.scheduleAtFixedRate(new GmTickTask(this), 1, 1, TimeUnit.SECONDS);
				}
				if (mng_obj.hasRole()) {
					dRmSk_ActPageNow();
					mng_obj.waitingReturn = false;
					resumeGmTm();
					mng_obj.clearSelection();
					mng_obj.redrawBoard();

					dGTm_OtherTmOut_Stop();

				}
			}
		}
		return;
	}

	public void dGm_RecStdOff(String atStdOffu) {
		// Players get query dialog type 3 with the clock stopped. Spectators only see a notice
		// naming the requester, with an empty name if the id matches neither side.
		if (mng_obj.hasRole()) {
			stopGmTm();
			dRmSk_ActPageNow();
			querydlg_type = 3;
			tpnl_dlgs.queryDlg.setSkin_RspStdOff();
			tpnl_dlgs.showQuery();
		} else {
			String tnickstr = "";
			if (prm_gm_usfst != null && atStdOffu.equals(prm_gm_usfst.getUserId())) {
				tnickstr = "\u3010" + prm_gm_usfst.getAlias() + "\u3011";
			} else if (prm_gm_ussct != null && atStdOffu.equals(prm_gm_ussct.getUserId())) {
				tnickstr = "\u3010" + prm_gm_ussct.getAlias() + "\u3011";
			}
			if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMNT_APPSTDOFFUS, new Object[] { tnickstr });
			setGmIfText(if_gm);
		}
		return;
	}

	public void dGm_RecStdOffRsp(String atRspu, boolean yeso) {

		// Hides the waiting panel shown by handleStfApplyDlg, whatever the answer.
		tpnl_waitingif.do_HideFmAll();

		if (mng_obj.hasRole()) {
			if (yeso == false) {
				dRmSk_ActPageNow();
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMNT_STDOFFNO);
				setGmIfText(if_gm);
				resumeGmTm();
			}
			// This runs after resumeGmTm, whose set_ButtonsEnb may have enabled the button, so the
			// button stays off after any answer.
			btn_gm_apstf.setEnabled(false);
		} else {
			if (yeso == false) {
				String tnickstr = "";
				if (prm_gm_usfst != null && atRspu.equals(prm_gm_usfst.getUserId())) {
					tnickstr = "\u3010" + prm_gm_usfst.getAlias() + "\u3011";
				} else if (prm_gm_ussct != null && atRspu.equals(prm_gm_ussct.getUserId())) {
					tnickstr = "\u3010" + prm_gm_ussct.getAlias() + "\u3011";
				}
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMNT_RSPSTDOFFUSNO, new Object[] { tnickstr });
				setGmIfText(if_gm);
			}
		}
		return;
	}

	@Override
	public void dGm_Start(String firmuserId, String startuserId, boolean shownt, int rallt, int rstept, int nofsk,
			int nosk_musscore, boolean rspnoo, int qpstrt, int qpoffst) {

		if (rm_bet_view != null) {
			rm_bet_view.refresh(false);
		}

		// Cancels any old tick before the new game; a new one is scheduled below only when both
		// users are known.
		if (tmFuture != null) {
			tmFuture.cancel(true);
			tmFuture = null;
		}

		String tstr = BasicAppUtil.get_Self_UserId();

		if (tstr.equals(prm_gm_usfst.getUserId()) || tstr.equals(prm_gm_ussct.getUserId())) {
			// Called only when this user is one of the two players.
			BasicAppUtil.doCnlReady_SrcCtGm();
		}

		tpnl_waitingif.do_HideFmAll();
		tpnl_dlgs.close();
		tpnl_avidlgs.do_HideFmAll();
		tmActive = false;
		dGTm_OtherTmOut_Stop();

		// the starting user always takes the first (red) side
		String tordusid = "";
		if (startuserId.equals(prm_gm_usfst.getUserId())) {
			isFstSide = true;
			tordusid = prm_gm_ussct.getUserId();
		} else {
			isFstSide = false;
			tordusid = prm_gm_usfst.getUserId();
			// The copy keeps the old first record while it is overwritten, so the two records
			// trade contents.
			LocalUserTip utrd = new LocalUserTip(prm_gm_usfst);
			prm_gm_usfst.setUsTipInfo(prm_gm_ussct);
			prm_gm_ussct.setUsTipInfo(utrd);
		}
		String stipid = startuserId;
		String ritipid = tordusid;

		// The online user info, when present, replaces the swapped records. A missing entry leaves
		// the record as it was and counts as a disconnect below.
		LocalUserTip ttipst = BasicAppUtil.get_UserInfo(stipid);
		LocalUserTip ttiprt = BasicAppUtil.get_UserInfo(ritipid);

		if (ttipst != null) {
			prm_gm_usfst.setUsTipInfo(ttipst);
		}
		if (ttiprt != null) {
			prm_gm_ussct.setUsTipInfo(ttiprt);
		}
		GmTimeSettings.resetToDefault(prm_gm_ruleif);
		prm_gm_ruleif.tmAll = rallt;
		prm_gm_ruleif.tmStep = rstept;

		// selColor 1 means this user started and 2 means this user is the other player; spectators
		// get the look-on panel instead.
		if (BasicAppUtil.is_UserSelf(stipid)) {
			prm_gm_ruleif.selColor = 1;
			showPnl_GmOpe();
			dRmSk_ActPageNow();
		} else if (BasicAppUtil.is_UserSelf(ritipid)) {
			prm_gm_ruleif.selColor = 2;
			showPnl_GmOpe();
			dRmSk_ActPageNow();
		} else {
			showPnl_LookOn();
		}
		// Both clocks restart from the new rule before startGame and refreshRuleInfo show them.
		prm_gm_ruleif.applyTo(prm_gm_tmfst);
		prm_gm_ruleif.applyTo(prm_gm_tmsct);
		prm_gm_status = 3;
		prm_gm_dsntctfst = 0;
		prm_gm_dsntctsct = 0;
		gmOverMsg = "";

		mng_obj.startGame(prm_gm_ruleif, stipid, ritipid);
		refreshRuleInfo();

		// With a user missing, no tick task is started here. checkUsOnline reports the missing
		// user, and dGm_RecGmUsCmBack starts the tick once both sides are back.
		if (ttipst == null) {
			prm_gm_dsntctfst += 1;
			checkUsOnline();
		} else if (ttiprt == null) {
			prm_gm_dsntctsct += 1;
			checkUsOnline();
		} else {
			if (mng_obj.isBlackRole()) {
				String bstrr = BasicAppUtil.get_StringFromAppRes(R.string.gm_stcol_r);
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMSTRNT_F, new Object[] { bstrr });
				setGmIfText(if_gm, true);
			} else if (mng_obj.isWhiteRole()) {
				String bstrr = BasicAppUtil.get_StringFromAppRes(R.string.gm_stcol_b);
				if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMSTRNT_S, new Object[] { bstrr });
				setGmIfText(if_gm, true);
			}
			tmActive = true;

			tmFuture = ThreadUtil.scheduleAtFixedRate(new GmTickTask(this), 1, 1, TimeUnit.SECONDS);

			set_ButtonsEnb();

			sound_Play_GmStart();
		}
		return;
	}

	/**
	 * Stops the clock, plays the overflow sound and sends the timeout report for this room.
	 */
	public void dGm_TmOverFlow() {

		tmActive = false;
		sound_Play_TmOverFlow();
		GmMessageSender.sendCtTmOverFlow(getRm_num());
		return;
	}

	@Override
	public void dnRec_GmRdy(int remall, boolean ifIrdy) {

		// A positive value shows the countdown dialog and the player panel; zero or a negative
		// value does nothing.
		if (remall > 0) {

			tpnl_dlgs.showTmDiscount(remall);
			showPnl_GmOpe();
			set_ButtonsEnb();
		} else {
		}
		return;
	}

	@Override
	public void dnRec_GmSGuess(boolean isFstGuess) {
		// Stored before the dialog opens so that sendGuessFst returns the same flag.
		sGuessFlag = isFstGuess;
		dRmSk_ActPageNow();
		tpnl_dlgs.showStnGuest(isFstGuess);
		showPnl_GmOpe();
	}

	@Override
	public void doFmMethod(int FmID, String[] msgs) {
		boolean acpt = false;
		// 104 shows the rank note and 5 is ignored. For 20, any selection other than 2 sends true.
		if (FmID == 104) {
			do_ShowCntGmOverNtNextInfo();
		} else if (FmID == 5) {
		} else if (FmID == 20) {
			sendGuessFst(tpnl_dlgs.stnGuestDlg.p_sttpsel != 2);
		} else if (FmID == 6) {
			// A msgs[0] of "0" declines and any other text accepts. A missing array or entry
			// throws and is also taken as accept.
			try {
				if(msgs[0].equals("0") == false) {
					acpt = true;
				}
			} catch (Exception ex) {
				acpt = true;
			}
			// Types other than 1 to 3 are ignored.
			if (querydlg_type == 1) {
				handleSurrendDlg(acpt);
			} else if (querydlg_type == 2) {
				handleStfApplyDlg(acpt);
			} else if (querydlg_type == 3) {
				handleStdOffDlg(acpt);
			}
		}
		return;
	}

	public void do_ShowCntGmOverNtNextInfo() {
		// Only players see the note, and only when preRndKey passes is_YJPsScrGm_PreRnd. The UPDNT
		// message goes to the winner and the DWDDNT message to the loser; other results show
		// nothing.
		if (BasicAppUtil.is_UserSelf(prm_gm_ussct.getUserId()) || BasicAppUtil.is_UserSelf(prm_gm_usfst.getUserId())) {
			if (BasicStrUtil.is_YJPsScrGm_PreRnd(preRndKey)) {
				String tmsg = "";
				if (BasicAppUtil.is_UserSelf(prm_gm_usfst.getUserId())) {
					if (gmOverResult == 1) {
						tmsg = BasicAppUtil.get_StringFromAppRes(R.string.MSG_PSCNT_UPDNT);
					} else if (gmOverResult == 2) {
						tmsg = BasicAppUtil.get_StringFromAppRes(R.string.MSG_PSCNT_DWDDNT);
					}
				} else if (BasicAppUtil.is_UserSelf(prm_gm_ussct.getUserId())) {
					if (gmOverResult == 1) {
						tmsg = BasicAppUtil.get_StringFromAppRes(R.string.MSG_PSCNT_DWDDNT);
					} else if (gmOverResult == 2) {
						tmsg = BasicAppUtil.get_StringFromAppRes(R.string.MSG_PSCNT_UPDNT);
					}
				}
				if (tmsg.length() >= 1) {
					tpnl_dlgs.showMsg(tmsg);
				}
			}
		}
		return;
	}

	@Override
	public void exitRm_AllMsg() {
		// A player leaving mid-game resigns before the base exit runs.
		if (is_InGmPlaying()) {
			GmMessageSender.sendCtSurrender(getRm_num());
		}
		super.exitRm_AllMsg();
	}

	@Override
	public void exitRm_DoReleaseRes() {
		// Errors while releasing are swallowed, so a partly built room can still exit.
		try {
			if (tmFuture != null) {
				tmFuture.cancel(true);
				tmFuture = null;
			}
			tpnl_waitingif.do_HideFmAll();
			tpnl_dlgs.close();
			tpnl_avidlgs.do_HideFmAll();
		} catch (Exception ex) {

		}
		return;
	}

	@Override
	public String getGmUserId_Fst() {
		// Returns "" rather than null when the record is missing.
		return prm_gm_usfst == null ? "" : prm_gm_usfst.getUserId();
	}

	@Override
	public String getGmUserId_Sct() {
		return prm_gm_ussct == null ? "" : prm_gm_ussct.getUserId();
	}

	/**
	 * Restores a room joined mid-game or after its end from a server snapshot given in server side
	 * order. With isFs false the users, times, counts and winner are swapped into local order. Any
	 * exception is logged, and the buttons are refreshed in every case.
	 */
	public void ini_RmInfo(int iroomnum, String gmtpstr, String prerndstr, String fstuserid, String fstnick,
			int fstlevel, int fstscore, String sctuserid, String sctnick, int sctlevel, int sctscore, boolean isFs,
			boolean rFs, boolean bSd, int fsttmall, int sctmall, int dsntctfst, int dsntctsct, int stfcfstt, int stfcsctt,
			int rmflag, int nowstt, int winner, String gmmsg, boolean bShowMS, int ralltm, int rstttm, int sectm,
			int secct, ArrayList nb, List rmus) {
		preRndKey = prerndstr;
		tpnl_dlgs.close();
		tpnl_waitingif.do_HideFmAll();
		tpnl_avidlgs.do_HideFmAll();
		tpnl_usdisnet.set_Visible(false);
		setRm_num(iroomnum);
		rmuser_Add(rmus);
		prm_gm_status = nowstt;
		tmActive = false;

		try {

			GmTimeSettings.resetToDefault(prm_gm_ruleif);
			prm_gm_ruleif.tmAll = ralltm;
			prm_gm_ruleif.tmStep = rstttm;
			prm_gm_ruleif.applyTo(prm_gm_tmfst);
			prm_gm_ruleif.applyTo(prm_gm_tmsct);

			isFstSide = isFs;
			String stipid = fstuserid;
			String ritipid = sctuserid;

			LocalUserTip ttipst = BasicAppUtil.get_UserInfo(stipid);
			LocalUserTip ttiprt = BasicAppUtil.get_UserInfo(ritipid);
			// Each record takes the online user info when it is present, otherwise the id, nick
			// and level passed in.
			if (isFstSide) {
				if (ttipst == null) {
					prm_gm_usfst.setUserId(stipid);
					prm_gm_usfst.setAlias(fstnick);
					prm_gm_usfst.setLevel(fstlevel);
				} else {
					prm_gm_usfst.setUsTipInfo(ttipst);
				}

				if (ttiprt == null) {
					prm_gm_ussct.setUserId(ritipid);
					prm_gm_ussct.setAlias(sctnick);
					prm_gm_ussct.setLevel(sctlevel);
				} else {
					prm_gm_ussct.setUsTipInfo(ttiprt);
				}

				// The name text comes straight from the passed nick and level, not from the user
				// info.
				tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1, fstnick, fstlevel));
				tpnl_usif_bk.setQPView(BasicAppUtil.get_UserNkLv_Show(1, sctnick, sctlevel));

				prm_gm_tmfst.tm_remall = fsttmall;
				prm_gm_tmsct.tm_remall = sctmall;
				prm_gm_dsntctfst = dsntctfst;
				prm_gm_dsntctsct = dsntctsct;
			} else {
				// The winner code follows the same swap as dGm_Over: 1 and 2 trade places and
				// other codes stay.
				if (winner == 1) {
					winner = 2;
				} else if (winner == 2) {
					winner = 1;
				}
				if (ttiprt == null) {
					prm_gm_usfst.setUserId(ritipid);
					prm_gm_usfst.setAlias(sctnick);
					prm_gm_usfst.setLevel(sctlevel);
				} else {
					prm_gm_usfst.setUsTipInfo(ttiprt);
				}

				if (ttipst == null) {
					prm_gm_ussct.setUserId(stipid);
					prm_gm_ussct.setAlias(fstnick);
					prm_gm_ussct.setLevel(fstlevel);
				} else {
					prm_gm_ussct.setUsTipInfo(ttipst);
				}

				tpnl_usif_rd.setQPView(BasicAppUtil.get_UserNkLv_Show(1, sctnick, sctlevel));
				tpnl_usif_bk.setQPView(BasicAppUtil.get_UserNkLv_Show(1, fstnick, fstlevel));

				prm_gm_tmfst.tm_remall = sctmall;
				prm_gm_tmsct.tm_remall = fsttmall;
				prm_gm_dsntctfst = dsntctsct;
				prm_gm_dsntctsct = dsntctfst;
			}
			boolean showResult = false;
			gmOverMsg = "";
			refreshRuleInfo();

			// any status other than "playing" means the game is already over
			if (prm_gm_status != 3) {
				showResult = true;
			}
			if (showResult) {
				String[] strs = buildResultStrs(winner, gmmsg);
				gmOverMsg = strs[2];
				if (strs[1].length() > 0) {
					setRmIfText(strs[1]);
				}
				setGmIfText(gmOverMsg, true);
			}

			// The board is rebuilt from nb, with the result text shown when the game is already
			// over.
			this.mng_obj.resumeGame(prm_gm_ruleif, prm_gm_usfst.getUserId(), prm_gm_ussct.getUserId(), showResult,
					gmOverMsg, nb);

			// This overwrites the full rule times that refreshRuleInfo put on the panels with the
			// restored remaining times.
			refreshTmPnl(true, false);
			refreshTmPnl(false, false);

			if (showResult) {
				showPnl_LookOn();
			} else {
				// Players get back their own request count, chosen by comparing this user with the
				// server's first and second ids.
				prm_gm_stfapct = 0;

				if (mng_obj.hasRole()) {
					showPnl_GmOpe();
					if (BasicAppUtil.is_UserSelf(fstuserid)) {
						prm_gm_stfapct = stfcfstt;
					} else if (BasicAppUtil.is_UserSelf(sctuserid)) {
						prm_gm_stfapct = stfcsctt;
					}
				} else {
					showPnl_LookOn();
				}

				// The flags name the server's sides. dGm_GmUsDisnet matches the id passed, so no
				// swap is needed here.
				if (rFs) {
					dGm_GmUsDisnet(fstuserid, fstnick);
				} else if (bSd) {
					dGm_GmUsDisnet(sctuserid, sctnick);
				} else {
					if (tmFuture != null) {
						tmFuture.cancel(true);
						tmFuture = null;
					}
					tmActive = true;

					tmFuture = ThreadUtil.scheduleAtFixedRate(new GmTickTask(this), 1, 1, TimeUnit.SECONDS);

				}
			}
		} catch (Exception ex) {
			Log.e("ic-22000", ex.toString());
		} finally {
			set_ButtonsEnb();
		}

	}

	/**
	 * Sets up a room whose game has not started: status 1, users from the online user info or from
	 * the arguments, and a "first VS second" room line.
	 */
	public void ini_RmInfo_NoSt(int iroomnum, String gmtpstr, String prerndstr, String fstuserid, String fstnick,
			int fstlevel, int fstscore, String sctuserid, String sctnick, int sctlevel, int sctscore, int rdyct, List rmus) {
		preRndKey = prerndstr;
		tpnl_dlgs.close();
		tpnl_waitingif.do_HideFmAll();
		tpnl_avidlgs.do_HideFmAll();
		tpnl_usdisnet.set_Visible(false);
		setRm_num(iroomnum);
		prm_gm_status = 1;

		rmuser_Add(rmus);

		LocalUserTip ttipst = BasicAppUtil.get_UserInfo(fstuserid);

		if (ttipst != null) {
			prm_gm_usfst.setUsTipInfo(ttipst);
		} else {
			prm_gm_usfst.setUserId(fstuserid);
			prm_gm_usfst.setAlias(fstnick);
			prm_gm_usfst.setLevel(fstlevel);
		}
		LocalUserTip ttiprt = BasicAppUtil.get_UserInfo(sctuserid);

		if (ttiprt != null) {
			prm_gm_ussct.setUsTipInfo(ttiprt);
		} else {
			prm_gm_ussct.setUserId(sctuserid);
			prm_gm_ussct.setAlias(sctnick);
			prm_gm_ussct.setLevel(sctlevel);
		}

		if_rm = BasicAppUtil.get_StringFromAppRes(R.string.gm_yjcnt);
		String tp = "";
		tp = BasicAppUtil.get_UserNkLv_Show(1, prm_gm_usfst);
		tpnl_usif_bk.setQPView(tp);
		if_rm = if_rm + " : " + tp + " VS ";
		tp = BasicAppUtil.get_UserNkLv_Show(1, prm_gm_ussct);
		tpnl_usif_rd.setQPView(tp);
		if_rm = if_rm + tp;

		this.setRmIfText(if_rm);
		if_gm = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GASTNOBG);
		setGmIfText(if_gm, true);
		refreshUsPanels();
		// A positive ready count opens the ready countdown through dnRec_GmRdy; otherwise the
		// look-on panel is shown.
		if (rdyct > 0) {
			dnRec_GmRdy(rdyct, false);
		} else {
			showPnl_LookOn();
			set_ButtonsEnb();
		}
		return;
	}

	@Override
	public boolean is_InGmPlaying() {
		// True only for a player of a running game, not for a spectator or a finished game.
		return (mng_obj.isGmRunning() && mng_obj.hasRole());
	}

	@Override
	public void onClick(View v) {
		// The role picks which button group reacts: players only get the game buttons, everyone
		// else only the look-on and study buttons.
		if (mng_obj.hasRole()) {
			if (v == btn_gm_apstf) {
				onStfApplyClick();
			} else if (v == btn_gm_surrend) {
				onSurrendClick();
			} else if (v == btn_gm_callmng) {
				SNMSendTrsBean.dSend_GmRmReqSysMngerJdg(getRm_num());
			}
		} else {
			if (v == btn_lk_dstudy) {
				dBtn_QP_ToStudy();
			} else if (v == btn_lk_dchgrm) {
				dBtn_Gm_ChangeRoom();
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
	public void rmDoAction(int FmID, String[] msgs) {
		// FmID 2 carries five decimal strings: move result, startX, startY, goalX, goalY. Other
		// IDs are ignored, and non-numeric text throws NumberFormatException.
		if (FmID == 2) {
			sendGmStep(Integer.parseInt(msgs[0]), Integer.parseInt(msgs[1]), Integer.parseInt(msgs[2]),
					Integer.parseInt(msgs[3]), Integer.parseInt(msgs[4]));
		}
		return;
	}

	/**
	 * Recomputes every button's state from the role, canMove(), the request count and
	 * prm_gm_status. It is called after each change of these values.
	 */
	public void set_ButtonsEnb() {
		btn_lk_dchgrm.setEnabled(true);
		btn_lk_dextrm.setEnabled(true);
		btn_lk_dstreturn.setEnabled(true);

		if (mng_obj.hasRole()) {
			boolean canemt = mng_obj.canMove();
			btn_gm_surrend.setEnabled(true);
			btn_gm_callmng.setEnabled(true);
			btn_gm_aprgt.setEnabled(false);
			if (canemt) {
				// Enabled only while canMove() holds and fewer than three requests have been made.
				btn_gm_apstf.setEnabled(prm_gm_stfapct < 3);
			} else {
				btn_gm_apstf.setEnabled(false);
			}
		} else {
			btn_gm_surrend.setEnabled(false);
			btn_gm_aprgt.setEnabled(false);
			btn_gm_apstf.setEnabled(false);
			btn_gm_callmng.setEnabled(false);
			if (prm_gm_status == 3 || prm_gm_status == 4) {
				btn_lk_dstudy.setEnabled(true);
				btn_lk_mvfst.setEnabled(true);
				btn_lk_mvprs.setEnabled(true);
				btn_lk_mvnxt.setEnabled(true);
				btn_lk_mvend.setEnabled(true);

				btn_lk_dsttrygo.setEnabled(true);
			} else {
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
	 * Each of the three show methods makes one bottom panel visible and the others INVISIBLE, so
	 * they keep their layout space.
	 */
	public void showPnl_GmOpe() {
		vpnl_gmope.setVisibility(View.VISIBLE);
		vpnl_lookon.setVisibility(View.INVISIBLE);
		vpnl_lkstudy.setVisibility(View.INVISIBLE);
	}

	public void showPnl_LookOn() {
		vpnl_gmope.setVisibility(View.INVISIBLE);
		vpnl_lookon.setVisibility(View.VISIBLE);
		vpnl_lkstudy.setVisibility(View.INVISIBLE);
	}

	public void showPnl_QPStudy() {
		vpnl_gmope.setVisibility(View.INVISIBLE);
		vpnl_lookon.setVisibility(View.INVISIBLE);
		vpnl_lkstudy.setVisibility(View.VISIBLE);
	}
}
