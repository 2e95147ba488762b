package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public JFX _fx = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
    public CheckboxWrapper _take_loc = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
    public String _rapportoldmode = "";
    public cssutils _cssutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public dbutils _dbutils = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;

    public static class ResumableSub_Loc_Set extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_Loc_Set(b4xmainpage parent) {
            this.parent = parent;
        }

        String _tmp_loc = "";
        String _varbergref = "";
        SQL _sql_cl = null;
        Map _m = null;
        int _counter = 0;
        int _r = 0;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("45046273", "Loc_Set", 0);
                                _tmp_loc = "";
                                continue;
                            case 1:
                                state = 21;
                                // Only a field text holding both "/" and "-" is treated as a
                                // possible reference; anything else skips the database and map
                                // lookups and leaves the candidate locator empty.
                                if (parent._lbl_zumberg.getText().contains("/")
                                        && parent._lbl_zumberg.getText().contains("-")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                Common.LogImpl("45046278", "Potenziell Referenz", 0);
                                _varbergref = servicemodul._ext_gma_ref(parent._lbl_zumberg.getText());
                                continue;
                            case 4:
                                state = 17;
                                // Without BergePos.db on the service path the database step is
                                // skipped, but the in-memory map lookup in state 17 still runs.
                                if (File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                // enter the try block; errors jump to state 15
                                state = 16;
                                // From here until state 16 any exception is routed to state 15,
                                // which logs it and then still reaches the Close in state 16.
                                catchState = 15;
                                state = 9;
                                continue;
                            case 9:
                                {
                                    state = 10;
                                    catchState = 15;
                                    _sql_cl = new SQL();
                                    _sql_cl.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
                                    _m = new Map();
                                    // The reference is wrapped in "%" wildcards, so the LIKE
                                    // matches any Berg value containing it, and several rows can
                                    // match one reference.
                                    String likeArg = "%" + _varbergref + "%";
                                    _m = dbutils._executemap(_sql_cl, "SELECT Loc FROM Berge WHERE Berg LIKE ?",
                                            new String[]{likeArg});
                                    // The count is read as text and parsed through a double before
                                    // the int cast, so a result such as "1.0" still compares equal
                                    // to 1.
                                    _counter = (int) Double.parseDouble(_sql_cl.ExecQuerySingleResult2(
                                            "SELECT count(Loc) FROM Berge WHERE Berg LIKE ?",
                                            Common.ArrayToList(new String[]{likeArg})));
                                    continue;
                                }
                            case 10:
                                state = 13;
                                // The locator is taken only on exactly one match; zero or several
                                // matches leave the candidate empty so an ambiguous reference
                                // fills in nothing.
                                if (_counter == 1) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                // The map key is the lower-case "loc", not the column name "Loc";
                                // a missing key yields an empty string rather than null.
                                _tmp_loc = BA.ObjectToString(_m.GetDefault("loc", ""));
                                continue;
                            case 13:
                                state = 16;
                                continue;
                            case 15:
                                state = 16;
                                catchState = 0;
                                Common.LogImpl("45046290", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 16:
                                state = 17;
                                catchState = 0;
                                // This also runs after an error in state 15, so Close is reached
                                // even if the query failed after the connection was opened.
                                _sql_cl.Close();
                                continue;
                            case 17:
                                state = 20;
                                // A hit in the in-memory list overrides any value the database
                                // produced, since it runs after the database step and overwrites
                                // the candidate.
                                if (starter._liste_gma.ContainsKey(_varbergref)) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                state = 20;
                                _tmp_loc = BA.ObjectToString(starter._liste_gma.Get(_varbergref));
                                continue;
                            case 20:
                                state = 21;
                                continue;
                            case 21:
                                state = 30;
                                // An empty locator field is filled silently when either the page
                                // checkbox or the setup autofill option is set; no question is
                                // asked.
                                if (parent._lbl_locator_in.getText().equals("")) {
                                    if (parent._take_loc.getChecked()) {
                                        state = 23;
                                        continue;
                                    }
                                    if (main._setuppage._chk_setup3_autofill_locator.getChecked()) {
                                        state = 23;
                                        continue;
                                    }
                                }
                                // A differing, non-empty locator is never replaced silently: with
                                // either option set the user is asked first, and with neither set
                                // state stays 30 and the routine ends.
                                if (!parent._lbl_locator_in.getText().equals("")
                                        && !parent._lbl_locator_in.getText().equals(_tmp_loc)) {
                                    if (!parent._take_loc.getChecked()) {
                                        if (!main._setuppage._chk_setup3_autofill_locator.getChecked()) {
                                            continue;
                                        }
                                    }
                                    state = 25;
                                }
                                continue;
                            case 23:
                                state = 30;
                                parent._lbl_locator_in.setText(_tmp_loc);
                                continue;
                            case 25:
                                {
                                    state = 26;
                                    String message = main._loc._localizeparams("txt_Loc_Overwrite",
                                            Common.ArrayToList(new String[]{_tmp_loc}));
                                    String title = new StringBuilder().append(main._loc._localize("txt_overwrite"))
                                            .append("?").toString();
                                    String yes = main._loc._localize("txt_ja");
                                    String no = main._loc._localize("txt_nein");
                                    // The dialog is asynchronous; execution returns here and
                                    // resumes in state 31 once the msgbox_result event delivers
                                    // the answer.
                                    B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, yes, no, "", (Image) Common.Null);
                                    Common.WaitFor("msgbox_result", ba, this, null);
                                    state = 31;
                                    return;
                                }
                            case 26:
                                state = 29;
                                // -1 is the positive dialog response
                                if (_r == -1) {
                                    state = 28;
                                }
                                continue;
                            case 28:
                                state = 29;
                                parent._lbl_locator_in.setText(_tmp_loc);
                                continue;
                            case 29:
                                state = 30;
                                continue;
                            case 30:
                                state = -1;
                                continue;
                            case 31:
                                state = 26;
                                // The dialog result arrives as the first resume argument and is
                                // stored before the branch in state 26 reads it.
                                _r = (Integer) os[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // A catchState of 0 means no try block is active, so the exception propagates;
                    // otherwise state jumps to the handler and the error is kept for
                    // LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * This synchronous version fills the locator only when the field is empty and the checkbox is
     * set; in every other case it defers to _loc_check.
     */
    public String _loc_set_org() throws Exception {
        SQL sql = null;
        Common.LogImpl("45111809", "Loc_Set", 0);
        if (_lbl_locator_in.getText().equals("")) {
            if (_take_loc.getChecked()) {
                if (_lbl_zumberg.getText().contains("/") && _lbl_zumberg.getText().contains("-")) {
                    Common.LogImpl("45111813", "Potenziell Referenz", 0);
                    String bergRef = servicemodul._ext_gma_ref(_lbl_zumberg.getText());
                    if (File.Exists(starter._pfad_service, "BergePos.db")) {
                        try {
                            sql = new SQL();
                            sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
                            String likeArg = "%" + bergRef + "%";
                            Map result = dbutils._executemap(sql, "SELECT Loc FROM Berge WHERE Berg LIKE ?",
                                    new String[]{likeArg});
                            // As in the resumable version, the locator is taken only when exactly
                            // one row matches the wildcard pattern.
                            if ((int) Double.parseDouble(sql.ExecQuerySingleResult2(
                                    "SELECT count(Loc) FROM Berge WHERE Berg LIKE ?",
                                    Common.ArrayToList(new String[]{likeArg}))) == 1) {
                                _lbl_locator_in.setText(BA.ObjectToString(result.GetDefault("loc", "")));
                            }
                        } catch (Exception e) {
                            ba.setLastException(e);
                            Common.LogImpl("45111825", BA.ObjectToString(Common.LastException(ba)), 0);
                        }
                        // Close runs after the catch, so it is reached on error too; if the SQL
                        // constructor itself threw, sql would still be null here.
                        sql.Close();
                    }
                    // The list lookup only fills a field the database step left empty, so a
                    // database match takes precedence here, unlike in the resumable version.
                    if (starter._liste_gma.ContainsKey(bergRef) && _lbl_locator_in.getText().equals("")) {
                        _lbl_locator_in.setText(BA.ObjectToString(starter._liste_gma.Get(bergRef)));
                        NodeWrapper.ConcreteNodeWrapper locatorNode = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_locator_in.getObject());
                        cssutils._setbackgroundcolor(locatorNode,
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                        JFX.Colors.White));
                        return "";
                    }
                }
                // With a non-reference text in the field, this returns without calling _loc_check.
                return "";
            }
        }
        _loc_check();
        return "";
    }

    public String _mergen_fin() throws Exception {
        B4XViewWrapper.XUI.MsgboxAsync(ba, "Zusammenf\u00fcgen Fertig", "Mergen fertig");
        return "";
    }

    public void _q_downloadnew(String remoteVersion, String remotePfad) throws Exception {
        new ResumableSub_Q_DownloadNew(this, remoteVersion, remotePfad).resume(ba, null);
    }

    public static class ResumableSub_Q_DownloadNew extends BA.ResumableSub {
        b4xmainpage parent;
        String _remoteversion;
        String _remotepfad;

        public ResumableSub_Q_DownloadNew(b4xmainpage parent, String remoteVersion, String remotePfad) {
            this.parent = parent;
            _remoteversion = remoteVersion;
            _remotepfad = remotePfad;
        }

        int _ret = 0;
        String _phat = "";

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = 1;
                            String message = new StringBuilder().append("Neue Version ")
                                    .append(Common.SmartStringFormatter("", _remoteversion))
                                    .append(" ist verf\u00fcgbar, Download?\n(bei Download bitte als n\u00e4chstes einen Downloadordner w\u00e4hlen)")
                                    .toString();
                            // The positive button is "Download" and the negative "Nein"; the
                            // cancel text is empty, so two buttons are shown.
                            B4XViewWrapper.XUI.Msgbox2Async(ba, message, "Neue Version", "Download", "", "Nein",
                                    (Image) Common.Null);
                            Common.WaitFor("msgbox_result", ba, this, null);
                            // Resumes in state 11, which stores the button result before state 1
                            // tests it.
                            state = 11;
                            return;
                        }
                    case 1:
                        state = 10;
                        // -1 is the positive dialog response
                        if (_ret == -1) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        {
                            state = 4;
                            String downloads = new StringBuilder().append(Common.GetSystemProperty("user.home", ""))
                                    .append(main._systrenner).append("Downloads").toString();
                            // The browse dialog starts in the user's Downloads folder; an empty
                            // result means the user chose no folder.
                            _phat = servicemodul._browse_dir("Zielordner", downloads, b4xpages._getnativeparent(parent));
                            continue;
                        }
                    case 4:
                        state = 9;
                        // Without a chosen folder nothing is downloaded and the user is told so
                        // instead.
                        if (!_phat.equals("")) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        parent._download_new_version(_phat, _remotepfad);
                        continue;
                    case 8:
                        state = 9;
                        B4XViewWrapper.XUI.MsgboxAsync(ba,
                                "Kein Pfad gew\u00e4hlt, Download wird NICHT durchgef\u00fchrt", "kein Ordner");
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        _ret = (Integer) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _rapport(String mode) throws Exception {
        Common.LogImpl("42359297", "Rapport", 0);
        String rst;
        // FM and SSB are voice modes and get the two-digit report "59"; every other mode,
        // including unknown ones, gets the three-digit "599".
        if (!mode.equals("FM") && !mode.equals("SSB")) {
            rst = "599";
        } else {
            rst = "59";
        }
        // Texts of up to three characters are taken to be a bare report and are replaced as a
        // whole.
        if (_lbl_send.getText().length() <= 3) {
            _lbl_send.setText(rst);
        } else {
            String text = _lbl_send.getText();
            // replace the old report prefix, keeping whatever follows it
            if (!_rapportoldmode.toUpperCase().equals("FM") && !_rapportoldmode.toUpperCase().equals("SSB")) {
                _lbl_send.setText(rst + text.substring(3));
            } else {
                _lbl_send.setText(rst + text.substring(2));
            }
        }
        _lbl_recive.setText(rst);
        // Must be stored last, because the next call relies on it to know how long the current
        // prefix is.
        _rapportoldmode = mode;
        return "";
    }

    public void _saveqso() throws Exception {
        new ResumableSub_saveQSO(this).resume(ba, null);
    }

    public static class ResumableSub_saveQSO extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_saveQSO(b4xmainpage parent) {
            this.parent = parent;
        }

        String _varpfad = "";
        String _vardatei = "";
        String _datumzumspeichern = "";
        String _vardateinachdatum = "";
        int _r = 0;
        String _varpfadroot = "";
        String _query_save = "";
        StringBuilderWrapper _tempbemerkung = null;
        String _rst_send_old = "";
        long _id = 0L;
        String _spinner1_item = "";
        String _spinner2_item = "";
        String _spn_qsl_s_item = "";
        String[] _varqsl_s_sel = null;
        String _varsaveqrg = "";
        String _varqsl_s_date = "";
        String[] _calls_split = null;
        int _i = 0;
        main._mymessage _mm_out = null;
        Map _m = null;
        String _querycall = "";
        long _timediff = 0L;
        String _basecall = "";
        int _callvorhanden = 0;
        int _counter = 0;
        long _lastheard = 0L;
        int _varreturnmsg = 0;
        String _newrst = "";
        String _tmplocator = "";
        /**
         * The step and limit of a counted loop are kept as fields so the loop can continue across
         * a wait.
         */
        int step131;
        int limit131;
    }
}
