/*
 * Look-on room for a two-player board game: it inflates a layout, ties a LocalGameMode to the
 * board and stone animation views, and shows both players, a room text line, a game text line and
 * two button bars. Server-driven calls such as ini_RmInfo, dGm_Start, dGm_GoStn_Other,
 * dGm_Regt_Other and dGm_Over push moves and results into mng_obj and the text views, then refresh
 * the move counts or button states. From the look-on bar the user can open a study bar, step
 * through moves and try moves, and returning leaves try mode and jumps back to the last move.
 * resultText and prm_gm_status are shared state: ini_RmInfo and dGm_Over build the result, and
 * dGm_Start clears it. Views exist only if initViews found the main activity, and the other
 * methods assume they do.
 */
package com.veldaren.android.gmcc.room;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.baseapp.frame.FmAviMngerSfc;
import com.veldaren.android.baseapp.frame.FmGmPnlMethod;
import com.veldaren.android.baseapp.frame.GmRmUsIfPnlMnger;
import com.veldaren.android.baseapp.net.SNMSendTrsBean;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.board.LocalGameMode;
import com.veldaren.android.gmcc.sview.SCCBoardView;
import com.veldaren.android.gmcc.sview.TYJStoneAviView;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 旁观房间
 */
public class SCCRmBocLkOn extends BasicGameRmSfc implements OnClickListener, FmGmPnlMethod {    
    
    /** 正式对战时的FIR用户信息 */
    public String usnk_fst;

    /** 正式对战时的SEC用户信息 */
    public String usnk_sct;
    
    /** 正式对战时的FIR用户等级 */
    public String uslev_fst;
    
    /** 正式对战时的SEC用户等级 */
    public String uslev_sct;
    
    public String gminfo_name;
    /**
     * Extra game text from the server, trimmed; it is written to the game line only when
     * non-empty.
     */
    public String prm_gm_notherstr;    
    /**
     * Set to 1 initially and when the server reports status 1, to 3 when it reports 2 or when
     * dGm_Start runs, and to 4 for any other status.
     */
    public int prm_gm_status = 1;

    public String if_gm;
    public String if_rm;

    /**
     * Result sentence for the game line; empty means there is no result yet, because dGm_Start
     * clears it and ini_RmInfo and dGm_Over rebuild it.
     */
    private String resultText;
    
    public View view_gm = null;
    public View view_avi = null; 
   
    /**
     * Receives moves, undos and navigation from this room, and answers its questions about mode,
     * activity, turn and move counts.
     */
    public LocalGameMode mng_obj;           //管理 
    public FmAviMngerSfc tpnl_avidlgs; 

    public View vpnl_rmiftitle;    
    public View vpnl_gmusif;

    public View vpnl_gmope;
    public View vpnl_lookon;
    public View vpnl_lkstudy;
    
    /**
     * txv_rmif holds the room line and txv_gmif the game line, and each is hidden with GONE when
     * its text is empty.
     */
    public TextView txv_rmif;    
    public TextView txv_gmif;
    
    /**
     * tpnl_usif_rd always shows the first player (usnk_fst, uslev_fst) and tpnl_usif_bk the
     * second.
     */
    public GmRmUsIfPnlMnger tpnl_usif_bk;
    public GmRmUsIfPnlMnger tpnl_usif_rd;

    public Button btn_lk_dstudy;
    public Button btn_lk_dchgrm;
    public Button btn_lk_dextrm;
    public Button btn_lk_nouse1;

    public Button btn_lk_mvfst;
    public Button btn_lk_mvprs;
    public Button btn_lk_mvnxt;
    public Button btn_lk_mvend;
    
    public Button btn_lk_dsttrygo;
    public Button btn_lk_dstreturn;  
    
    /**
     * Filled in by initViews; if the player panel is not found they stay empty and the move line
     * shows only the two numbers.
     */
    private String gmInfoPrefix = "";
    private String gmInfoSuffix = "";
    
    /**
     * initViews must run first so that mng_obj and the views exist; then the room type and game
     * type are set and the local user is added to the room's users.
     */
    public SCCRmBocLkOn() {
        super();        
        initViews();
        setRm_type(6);
        setRm_gmtp(1);    
        
        rmuser_Add_Self();
    }
    
    private void initViews() {
        
        // Without a main activity nothing is inflated and every view field stays null.
        BasicActivity at = BasicApplication.getInstance().getMainActivity();
        if ( at != null ) {
            
            Resources res = at.getResources();
            
            LayoutInflater factory = (LayoutInflater) at
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // rmview is the room's root view and is inherited; it is inflated with no parent.
            rmview = factory.inflate(R.layout.ccrmboclkon, null);
            
            view_gm = rmview.findViewById(R.id.rmreal);
            view_avi = rmview.findViewById(R.id.rmavdlgs);
            
            SCCBoardView tboardv = (SCCBoardView)view_gm.findViewById(R.id.sCCBoardView);
            TYJStoneAviView tstear = (TYJStoneAviView)view_gm.findViewById(R.id.sCCStnAviView);
            
            mng_obj = new LocalGameMode(this, tboardv, tstear);            
            
            tpnl_avidlgs = new FmAviMngerSfc(view_avi, this);
            
            vpnl_rmiftitle = view_gm.findViewById(R.id.rmiftitlepnl); 
            txv_rmif = (TextView)view_gm.findViewById(R.id.rmiftextview);  
            txv_gmif = (TextView)view_gm.findViewById(R.id.gmiftextview);  

            View useninfo = view_gm.findViewById(R.id.gmusallifpnl);
            // Everything that follows, including the button listeners and the move-line prefix and
            // suffix, is set up only when this panel is present.
            if ( useninfo != null ) {
                
                vpnl_gmusif = useninfo.findViewById(R.id.gmusifshowpnl);
                View vpnldisconnect = useninfo.findViewById(R.id.gmusdisconnectpnl);
                vpnldisconnect.setVisibility(View.INVISIBLE);
                
                View vpnl1 = vpnl_gmusif.findViewById(R.id.usifpnlfst);
                tpnl_usif_rd = new GmRmUsIfPnlMnger(vpnl1, TSSCCDrawUtils.getCCImg_UsifStn(true));
                
                View vpnl2 = vpnl_gmusif.findViewById(R.id.usifpnlsec);
                tpnl_usif_bk = new GmRmUsIfPnlMnger(vpnl2, TSSCCDrawUtils.getCCImg_UsifStn(false));
                // The time text is hidden on both panels, and the player level is written through
                // setUsNowTmStr instead.
                tpnl_usif_rd.tv_scetm.setVisibility(View.GONE);
                tpnl_usif_bk.tv_scetm.setVisibility(View.GONE);
            
                View btmpnls = view_gm.findViewById(R.id.nmrmbtmallpnl);
                vpnl_gmope = btmpnls.findViewById(R.id.gmpnl);
                vpnl_lookon = btmpnls.findViewById(R.id.nmpnl);
                vpnl_lkstudy = btmpnls.findViewById(R.id.lkstudypnl);
                // Only the look-on and study bars are used in this room, so the game-operation bar
                // stays hidden.
                vpnl_gmope.setVisibility(View.INVISIBLE);
                
                btn_lk_dstudy = (Button)vpnl_lookon.findViewById(R.id.btmbtn1);
                btn_lk_dchgrm = (Button)vpnl_lookon.findViewById(R.id.btmbtn2);
                btn_lk_dextrm = (Button)vpnl_lookon.findViewById(R.id.btmbtn3);
                btn_lk_nouse1 = (Button)vpnl_lookon.findViewById(R.id.btmbtn4);
                
                btn_lk_dstudy.setText(res.getString(R.string.gm_btn_study));
                btn_lk_dchgrm.setText(res.getString(R.string.gm_btn_chgrm));
                btn_lk_dextrm.setText(res.getString(R.string.gm_btn_exittrm));
                btn_lk_nouse1.setVisibility(View.GONE);
                
                btn_lk_dextrm.setVisibility(View.GONE);
                
                btn_lk_mvfst = (Button)vpnl_lkstudy.findViewById(R.id.btnmvfst);
                btn_lk_mvprs = (Button)vpnl_lkstudy.findViewById(R.id.btnmvpres);
                btn_lk_mvnxt = (Button)vpnl_lkstudy.findViewById(R.id.btnmvnxt);
                btn_lk_mvend = (Button)vpnl_lkstudy.findViewById(R.id.btnmvend);
                
                btn_lk_dsttrygo = (Button)vpnl_lkstudy.findViewById(R.id.stbtn1);
                btn_lk_dstreturn = (Button)vpnl_lkstudy.findViewById(R.id.stbtn2);  
                
                btn_lk_dsttrygo.setText(res.getString(R.string.lkon_trystudy));
                btn_lk_dstreturn.setText(res.getString(R.string.cap_gm_return));

                // Every button reports to this.onClick, which tells them apart by identity.
                btn_lk_dstudy.setOnClickListener(this);
                btn_lk_dchgrm.setOnClickListener(this);
                btn_lk_dextrm.setOnClickListener(this);
                
                btn_lk_mvfst.setOnClickListener(this);
                btn_lk_mvprs.setOnClickListener(this);            
                btn_lk_mvnxt.setOnClickListener(this);
                btn_lk_mvend.setOnClickListener(this);
                
                btn_lk_dsttrygo.setOnClickListener(this);
                btn_lk_dstreturn.setOnClickListener(this);

                // Builds the move count line. With counts {5, 4} it reads prefix + "5" + suffix
                // + "4", so index 0 follows the red label and index 1 the black one.
                gmInfoPrefix = res.getString(R.string.MSG_GMNT_STNIDX2) + res.getString(R.string.gm_stnnt_r) + 
                " : ";            
                gmInfoSuffix = " ; " + res.getString(R.string.gm_stnnt_b) + " : ";
                
                showPnl_LookOn();
            }
        }        
    }
    
    /**
     * 比赛中，显示状态Looking On
     */
    public void showPnl_LookOn() {
        vpnl_gmope.setVisibility(View.INVISIBLE);
        vpnl_lookon.setVisibility(View.VISIBLE);
        vpnl_lkstudy.setVisibility(View.INVISIBLE); 
    } 
    
    /**
     * Swaps the look-on bar for the study bar, which holds the four move-navigation buttons and
     * the try and return buttons.
     */
    public void showPnl_QPStudy() {
        vpnl_gmope.setVisibility(View.INVISIBLE);
        vpnl_lookon.setVisibility(View.INVISIBLE);
        vpnl_lkstudy.setVisibility(View.VISIBLE); 
    }
    
    /**
     * Gates the study, navigation and try buttons, and also whether an incoming move starts a new
     * game first.
     */
    public boolean is_InGmActived() {
        return mng_obj.isActive();
    }
    
    @Override
    public boolean is_InGmPlaying() {
        return mng_obj.isGamePlaying();
    }
    
    /**
     * Hides all animation dialogs and swallows any exception so that leaving the room carries on.
     */
    @Override
    public void exitRm_DoReleaseRes() {
        
        try {
            tpnl_avidlgs.do_HideFmAll();
        } catch (Exception e) {
        }      
    }   
    
    /**
     * Guests are asked to register instead. Other users send a change-room request for the current
     * room number and leave without a message.
     */
    public void dBtn_Gm_ChangeRoom() {
        if ( BasicAppUtil.is_Self_Guest() ) {
            BasicApplication.getInstance().getMainActivity().askRegister();
        } else {
            SNMSendTrsBean.dSend_GmRmDoChangeRoom(getRm_num());
            exitRm_NoMsg();
        }
    }    
    
    public void dBtn_QP_ToStudy() {
        // Try mode is always ended when returning to look-on, so the label starts at the
        // start-trying text.
        btn_lk_dsttrygo.setText( BasicAppUtil.get_StringFromAppRes(R.string.lkon_trystudy) );
        showPnl_QPStudy();
    }
    
    /**
     * Leaves study mode on mng_obj first (trial moves taken back, the board at the last move, a
     * live game followed again), then restores the look-on bar and recomputes which buttons are
     * enabled.
     */
    public void dBtn_QP_ToReturnLkOn() {
        mng_obj.tryFinishRewind();
        mng_obj.moveLast();
        showPnl_LookOn();
        set_ButtonsEnb();
    }
    
    /**
     * Toggles try play. Starting is attempted only from play or review mode, and the label changes
     * only when startRewind returns true.
     */
    public void dBtn_QP_TrsPlayOrStop() {
        
        if ( mng_obj.isModeRewind() ) {
            mng_obj.finishRewind();
            btn_lk_dsttrygo.setText( BasicAppUtil.get_StringFromAppRes(R.string.lkon_trystudy) );
        } else if ( mng_obj.isModePlay() || mng_obj.isModeReview() ) {
            // If startRewind returns false, the label stays unchanged so it still matches the
            // mode.
            if ( mng_obj.startRewind() ) {
                btn_lk_dsttrygo.setText( BasicAppUtil.get_StringFromAppRes(R.string.lkon_tryovstdy) );
            }
        }        
    }
    
    /**
     * Shorthand for the normal, not highlighted, style.
     */
    private void showGmInfo(String info) {
        showGmInfoText(info, false);        
    }
    
    /**
     * Null or empty text hides the line. ishot picks the highlighted style over the normal one.
     */
    private void showGmInfoText(String info, boolean ishot) {
        
        if ( info == null || info.length() < 1 ) {
            txv_gmif.setVisibility(View.GONE);
        } else {
            txv_gmif.setVisibility(View.VISIBLE);
            txv_gmif.setText(info);
            if ( ishot ) {
                txv_gmif.setTextAppearance(view_gm.getContext(), R.style.TxtRmIfHot);
            } else {
                txv_gmif.setTextAppearance(view_gm.getContext(), R.style.TxtRmIfNm);
            }
        }
    }

    private void showRmInfo(String info) {
        showRmInfoText(info, false);          
    }

    /**
     * Same rules as showGmInfoText, applied to the room line.
     */
    private void showRmInfoText(String info, boolean ishot) {       
        
        if ( info == null || info.length() < 1 ) {
            txv_rmif.setVisibility(View.GONE);
        } else {
            txv_rmif.setVisibility(View.VISIBLE);
            txv_rmif.setText(info);
            if ( ishot ) {
                txv_rmif.setTextAppearance(view_gm.getContext(), R.style.TxtRmIfHot);
            } else {
                txv_rmif.setTextAppearance(view_gm.getContext(), R.style.TxtRmIfNm);
            }
        }        
    }
    
    /**
     * Result codes 1, 2 and 3 each open an animation dialog, and code 1 also plays the win sound.
     * Any other code, such as the 4 from dGm_Over, shows nothing.
     */
    private void playResultAvi(int result_value) {
        
        if ( result_value == 1 ) {            
            tpnl_avidlgs.dsDlg_Avi(TSSCCDrawUtils.get_AviResId_RD_W(), R.raw.snd_avi_win);            
        } else if ( result_value == 2 ) {
            tpnl_avidlgs.dsDlg_Avi(1);            
        } else if ( result_value == 3 ) {
            tpnl_avidlgs.dsDlg_Avi(7);            
        }   
    }
    
    /**
     * Shows the move counts on the game line, or hides it when there are fewer than two counts.
     * During play, the panel of the side to move gets focus; for example, with isRedTurn true the
     * first player's panel is highlighted.
     */
    private void refreshStepInfo() {
        int[] stepcts = mng_obj.getMoveCounts();
        if ( stepcts == null || stepcts.length < 2 ) {
            showGmInfo("");
        } else {
            showGmInfoText(gmInfoPrefix + Integer.toString(stepcts[0]) + 
                    gmInfoSuffix + Integer.toString(stepcts[1]), false);
            if ( is_InGmPlaying() ) {             //如果正在比赛中，显示棋手头像闪动
                if ( mng_obj.isRedTurn ) {        //当前红方走棋
                    tpnl_usif_rd.setPnlFocus(true);
                    tpnl_usif_bk.setPnlFocus(false);
                } else {
                    tpnl_usif_rd.setPnlFocus(false);
                    tpnl_usif_bk.setPnlFocus(true);
                }
            }
        }        
    }
    
    /**
     * Updates names, levels and the room line. The game line changes only when other is non-empty,
     * so a shown result stays otherwise. txt and other must not be null because both are trimmed.
     */
    public void dGm_InfoUpded(String fsn, String flvl, String ssn, String slvl, String txt, String other) {
        this.usnk_fst = fsn;
        this.usnk_sct = ssn;
        this.uslev_fst = flvl;
        this.uslev_sct = slvl;
        this.gminfo_name = txt.trim();
        prm_gm_notherstr = other.trim();
        this.tpnl_usif_rd.setUsNameStr(usnk_fst);
        this.tpnl_usif_rd.setUsNowTmStr(uslev_fst);
        this.tpnl_usif_bk.setUsNameStr(usnk_sct);
        this.tpnl_usif_bk.setUsNowTmStr(uslev_sct);        
        showRmInfoText(gminfo_name, false);
        if ( prm_gm_notherstr.length() > 0 )
            showGmInfoText(prm_gm_notherstr, false);
    }
    
    /**
     * Same as dGm_InfoUpded, but when a game is playing and status is 3 it ends the game with
     * value and no extra text, so the result replaces the game line.
     */
    public void dGm_InfoUpded_QPN(String fsn, String flvl, String ssn, String slvl, 
            String txt, String other, int status, String value) {
        
        this.usnk_fst = fsn;
        this.usnk_sct = ssn;
        this.uslev_fst = flvl;
        this.uslev_sct = slvl;
        this.gminfo_name = txt.trim();
        this.prm_gm_notherstr = other.trim();
        this.tpnl_usif_rd.setUsNameStr(usnk_fst);
        this.tpnl_usif_rd.setUsNowTmStr(uslev_fst);
        this.tpnl_usif_bk.setUsNameStr(usnk_sct);
        this.tpnl_usif_bk.setUsNowTmStr(uslev_sct);       
        showRmInfoText(gminfo_name, false);
        
        if ( is_InGmPlaying() && status == 3 ) {
            dGm_Over(value, "");
        } else {
            if ( prm_gm_notherstr.length() > 0 )
                showGmInfoText(prm_gm_notherstr, false);
        }
    }
    
    /**
     * Sets up the room on entry. Status 1 loads no record. Status 2 sets status 3 and loads with
     * ifa false. Any other status sets 4 and loads with ifa true. A non-null rgmrecs must be an
     * ArrayList because of the cast.
     */
    public void ini_RmInfo(int rnum, String fsn, String flv, String ssn, String slv, 
            String inftxt, String other, int status, String resultval, List arr, List rgmrecs) {        
        
        tpnl_avidlgs.do_HideFmAll();

        setRm_num(rnum);
        rmuser_Add(arr);
        
        this.prm_gm_status = status;
        
        this.usnk_fst = fsn;
        this.usnk_sct = ssn;
        this.uslev_fst = flv;
        this.uslev_sct = slv;
        this.gminfo_name = inftxt.trim();
        this.prm_gm_notherstr = other.trim();        
        // Built from both names and the trimmed result value; an empty result means no result is
        // shown.
        this.resultText = get_Boc_ResultStr(this.usnk_fst, this.usnk_sct, resultval.trim());
        
        boolean ifa = true;
        if ( status == 1 ) {
            this.prm_gm_status = 1;
        } else {
            if ( status == 2 ) {
                this.prm_gm_status = 3;
                ifa = false;
            } else {                
                this.prm_gm_status = 4;
            }
            if ( rgmrecs != null ) {
                mng_obj.loadRecord(ifa, (ArrayList)rgmrecs);
            }
        }
        
        this.tpnl_usif_rd.setUsNameStr(this.usnk_fst);
        this.tpnl_usif_rd.setUsNowTmStr(this.uslev_fst);
        this.tpnl_usif_bk.setUsNameStr(this.usnk_sct);
        this.tpnl_usif_bk.setUsNowTmStr(this.uslev_sct);        
        // Focus is cleared here, and refreshStepInfo restores it once a move arrives during play.
        this.tpnl_usif_rd.setPnlFocus(false);
        this.tpnl_usif_bk.setPnlFocus(false);
        
        showRmInfo(this.gminfo_name);
            
        // The game line shows the result first, otherwise the extra server text, otherwise a
        // default message.
        if ( resultText.length() > 0 ) {
            showGmInfoText(resultText, false);
        } else {
            if ( this.prm_gm_notherstr.length() > 0 ) {
                showGmInfoText(this.prm_gm_notherstr, false);
            } else {
                showGmInfoText(BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GASTNOBG), false);
            }
        }     
        showPnl_LookOn();
        set_ButtonsEnb();        
    }
    
    /**
     * Takes back one move for the other side and then redraws the move counts.
     */
    public void dGm_Regt_Other() {
        mng_obj.undo();
        refreshStepInfo();
    }
    
    /**
     * A num of zero or less undoes nothing but still refreshes the counts.
     */
    public void dGm_Regt_Other(int num) {
        for (int i=0; i<num; i++) {
            mng_obj.undo();
        }
        refreshStepInfo();
    }
    
    /**
     * Clears the result, sets status 3, starts the game in mng_obj, enables the game buttons and
     * plays the start sound.
     */
    public void dGm_Start() {
        tpnl_avidlgs.do_HideFmAll();
        showPnl_LookOn();        
        this.prm_gm_status = 3;
        resultText = "";
        mng_obj.startGame();        
        set_ButtonsEnb();        
        sound_Play_GmStart();
    }
    
    public void dGm_GoStn_Other(int fx, int fy, int tx, int ty) {
        // A move that arrives while mng_obj is not active starts a fresh game before the move is
        // placed.
        if ( !is_InGmActived() ) {
            this.dGm_Start();
        }
        // The from and to coordinates are passed to placeStone unchanged.
        Point p1 = new Point(fx, fy);
        Point p2 = new Point(tx, ty);
        mng_obj.placeStone(p1, p2);
        set_ButtonsEnb();       
        refreshStepInfo();
    }
    
    public void dGm_Over(String vlstr, String otherinf) {
        
        // Maps "1", "2" and "3" to 1, 2 and 3, and any other string to 4. vlstr must not be null.
        final int result_val = vlstr.equals("1") ? 1 : 
            (vlstr.equals("2") ? 2 : 
                (vlstr.equals("3") ? 3 : 
                    4));
        
        resultText = get_Boc_ResultStr(usnk_fst, usnk_sct, vlstr);
        String tmpotherinf = otherinf.trim();
        // Extra text follows an ideographic full stop; for example, result R with other " abc "
        // becomes R + "。abc".
        if ( tmpotherinf.length() > 0 )
            resultText += ("\u3002" + tmpotherinf);
        
        showGmInfoText(resultText, false);
        this.tpnl_usif_rd.setPnlFocus(false);
        this.tpnl_usif_bk.setPnlFocus(false);
        // pause runs before set_ButtonsEnb so the buttons follow the state after the game ends.
        mng_obj.pause();        
        set_ButtonsEnb();
        //播放声音，动画
        playResultAvi(result_val);        
    }
    
    /**
     * Change room, exit and return are always enabled. Study, the four navigation buttons and the
     * try button follow is_InGmActived.
     */
    public void set_ButtonsEnb() {
        
        btn_lk_dchgrm.setEnabled(true);
        btn_lk_dextrm.setEnabled(true);
        btn_lk_dstreturn.setEnabled(true);
        
        if ( is_InGmActived() ) {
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

    /**
     * The animation dialog manager can call back here, and this room does nothing in response.
     */
    @Override
    public void doFmMethod(int ops,String[] ctx) {}
    
    @Override
    public void onClick(View v) {
        if ( v == btn_lk_dstudy ) {
            dBtn_QP_ToStudy();
        } else if ( v == btn_lk_dchgrm ) {
            dBtn_Gm_ChangeRoom();
        } else if ( v == btn_lk_dsttrygo ) {
            dBtn_QP_TrsPlayOrStop();
        } else if ( v == btn_lk_dstreturn ) {
            dBtn_QP_ToReturnLkOn();
        } else if ( v == btn_lk_mvfst ) {
            mng_obj.moveFirst();
        } else if ( v == btn_lk_mvprs ) {
            mng_obj.movePrev();
        } else if ( v == btn_lk_mvnxt ) {
            mng_obj.moveNext();
        } else if ( v == btn_lk_mvend ) {
            mng_obj.moveLast();
        }
    }
}
