/*
 * Runs the log filter page: it fills combo boxes with the distinct values of the log table and
 * turns the chosen values into an SQL condition, which it stores in starter._varfilter for the log
 * view. _gen_filter is the hub. It reads every spinner, the band selection and the QSL checkbox
 * into _filtersi and joins the parts with AND. The fill methods call it before they query, so each
 * spinner only offers values that match the other current selections. Most selection changes
 * refill all spinners through _fill_spinner_norm. The date and "bis" operator changes first await
 * _warncangedate, which copies the current selections into _mapfilter. Every method expects
 * _b4xpage_created to have loaded the layout and set up the maps and operator lists.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page object of the filter window. It implements BA.SubDelegator, so the runtime can reach the
 * page's creation event through callSub by name.
 */
public class tablogfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * One sub table shared by all instances: the first instance loads it by reflection and later
     * instances reuse it.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Sets up the BA context for this instance and then runs _class_globals, so every field holds
     * a fresh wrapper before the page is created.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            // The context is built only once per instance, so a second call skips straight to the
            // globals step.
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogfilter", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            // Each instance's context points at the shared static table rather than keeping its
            // own copy.
            this.ba.htSubs = htSubs;
        }
        // In shell mode the globals sub is invoked directly by reflection; otherwise it is raised
        // as the "class_globals" event.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", tablogfilter.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    // === Globale Variablen ===
    public Common __c = null;
    /**
     * Root view of the page, assigned in _b4xpage_created and used as the parent for the band
     * selection and help dialogs.
     */
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public JFX _fx = null;
    public b4xcombobox _spn_vomberg = null;
    public b4xcombobox _spn_zumberg = null;
    public ButtonWrapper _btn_band = null;
    /**
     * Every distinct band value found under the current filter, refilled by _fill_spinner_norm
     * through _fill_liste.
     */
    public List _btn_band_liste = null;
    /**
     * Bands the user has chosen. _gen_filter with mode 0 joins them with ";" under the "Band" key,
     * and the band button text is built from them.
     */
    public List _btn_band_liste_select = null;
    public b4xcombobox _spn_mode = null;
    public b4xcombobox _spn_flt_von = null;
    public b4xcombobox _spn_flt_bis = null;
    public ButtonWrapper _btn_ed_today = null;
    public ButtonWrapper _btn_ed_actberg = null;
    public LabelWrapper _lbl_bzb_filter = null;
    public ButtonWrapper _btn_bzb_filter_hlp = null;
    public LabelWrapper _lbl_ed_gma_upload = null;
    public ButtonWrapper _btn_gma_upload_hlp = null;
    public LabelWrapper _lbl_ed_qsl_send = null;
    public CheckboxWrapper _chk_flt_qsl_rcvd = null;
    public ButtonWrapper _btn_anwenden = null;
    /**
     * Marker map checked in _fill_spinner_filter: an "ed_<Feld>" or "m_<Feld>" key keeps the
     * current selection in that spinner's list even when the database no longer returns it.
     */
    public Map _spn_merker = null;
    /**
     * Current filter values keyed by field name ("vomBerg", "Call", "Band", "flt_von", "BzB",
     * "GMA_UP", "QSL_Send" and others). _gen_filter rebuilds it on each call, and
     * _logfiltereinstellen reads it back to restore selections.
     */
    public Map _filtersi = null;
    /**
     * Localized labels for the "empty" and "not empty" pseudo-entries. They start as "" and get
     * their text in _logfiltereinstellen. _gen_filter maps them to ='' and <>'' conditions.
     */
    public String _vartxtleer = "";
    public String _vartxtnichtleer = "";
    public ButtonWrapper _btn_cancel = null;
    public b4xcombobox _spn_datum = null;
    public b4xcombobox _spn_bisdatum = null;
    public b4xcombobox _spn_call = null;
    public b4xcombobox _spn_bzb_filter = null;
    public b4xcombobox _spn_gma_upload = null;
    public b4xcombobox _spn_flt_qsl_send = null;
    public ButtonWrapper.RadioButtonWrapper _rb_sortdate_1 = null;
    public ButtonWrapper.RadioButtonWrapper _rb_sortdate_2 = null;
    /**
     * Snapshot of the spinner selections, taken by _warncangedate before a date change and read by
     * _resetspinner.
     */
    public Map _mapfilter = null;
    public ButtonWrapper _btn_clearfilter = null;
    /**
     * Minimum window height and width for the chosen layout, set in _b4xpage_created and enforced
     * again in _b4xpage_resize.
     */
    public int _h = 0;
    public int _w = 0;
    public cssutils _cssutils = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public dbutils _dbutils = null;
    public service_zusatz_info _service_zusatz_info = null;
    public comaputilities _comaputilities = null;
    public dxcc_modul _dxcc_modul = null;
    public eqsl_upload _eqsl_upload = null;
    public get_gma_refs _get_gma_refs = null;
    public gpx_modul _gpx_modul = null;
    public gpx_service _gpx_service = null;
    public karte _karte = null;
    public loc_service _loc_service = null;
    public logcheck _logcheck = null;
    public merge_service _merge_service = null;
    public setup _setup = null;
    public starter _starter = null;
    public b4xcollections _b4xcollections = null;
    public b4xpages _b4xpages = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    // Hochkommas für SQL-Stringliterale verdoppeln
    private static String sqlEscape(String value) {
        // Doubles each single quote so a value can sit inside a '...' SQL literal, e.g. a'b
        // becomes a''b.
        return value.replace("'", "''");
    }

    /**
     * Adds the wildcard "*", the "empty" label and the "not empty" label to a spinner that has
     * already been filled from the database, keeping its current selection. It is used for the
     * mountain and mode spinners.
     */
    public String _addspinnerdefault(b4xcombobox nSpinner) throws Exception {
        Common.LogImpl("4119537665", "addSpinnerDefault", 0);

        List myList = new List();
        myList.Initialize();

        // ===========================
        // Aktuell gewählten Eintrag merken
        // ===========================

        String selItem = "";
        // Reads the selection only when the list has items and an entry is selected; otherwise
        // selItem stays "".
        if (nSpinner._getsize() > 0 && nSpinner._getselectedindex() >= 0) {
            selItem = nSpinner._getselecteditem();
        }

        // ===========================
        // Vorhandene Elemente übernehmen
        // ===========================

        for (int i = 0; i <= nSpinner._getsize() - 1; i++) {
            // Copies the existing entries first, so the defaults land at the end of the list and
            // never shift the database values.
            myList.Add(nSpinner._getitem(i));
        }

        // ===========================
        // Standard-Einträge ergänzen
        // ===========================

        // "*"
        if (myList.IndexOf("*") < 0) {
            // Each default is added only if it is missing, so calling this twice does not
            // duplicate entries.
            myList.Add("*");
        }

        // _vartxtleer
        if (myList.IndexOf(_vartxtleer) < 0) {
            myList.Add(_vartxtleer);
        }

        // _vartxtnichtleer
        if (myList.IndexOf(_vartxtnichtleer) < 0) {
            myList.Add(_vartxtnichtleer);
        }

        // ===========================
        // Spinner neu setzen
        // ===========================

        nSpinner._setitems(myList);

        // ===========================
        // Vorherige Auswahl wiederherstellen
        // ===========================

        try {
            // _setitems replaces the list, so the earlier selection is looked up again by text. An
            // exception is logged and the spinner keeps whatever selection the new list left.
            nSpinner._setselectedindex(nSpinner._indexof(selItem));
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119537693", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    // === Events ===
    public String _b4xpage_appear() throws Exception {
        Common.LogImpl("4121241601", "Page: " + b4xpages._getpageid(this) + " Appear", 0);
        return "";
    }

    public String _b4xpage_background() throws Exception {
        Common.LogImpl("4121372673", "Page: " + b4xpages._getpageid(this) + " Background", 0);
        return "";
    }

    /**
     * Starts the close-request resumable sub and returns it wrapped, so B4XPages can wait for its
     * result.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    /**
     * Resumable sub that saves the window position and completes with true when the page is asked
     * to close.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        tablogfilter parent;

        public ResumableSub_B4XPage_CloseRequest(tablogfilter parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            // The loop drives a switch on state: state 0 does all the work in one pass, so there
            // is never a real suspension here.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        Common.LogImpl("4121503745", "Page: " + b4xpages._getpageid(parent) + " CloseRequest", 0);
                        // Form-Position speichern
                        starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                        // The true result is sent only after the form position has been stored
                        // under the page id.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Builds the page once: window icon, layout choice, stored position, minimum size, and the
     * fixed items of the operator and special filter spinners.
     */
    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        Common.LogImpl("4119341057", "=== TabLogFilter Created ===", 0);

        _root = root;

        // === B4J Root Window setzen ===
        Form form = b4xpages._getnativeparent(this);
        // The icon is loaded from the assets folder as logo.png and set on the native form that
        // hosts this page.
        form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());

        // === Layout laden ===
        if (b4xpages._mainpage()._setup_smalllayout.equals(BA.NumberToString(1))) {
            // Minimum size for the small layout, chosen when the main page's setup value equals
            // "1"; the normal layout below uses 550 by 670.
            _w = 520;
            _h = 590;
            _root.LoadLayout("LogFilter_small", ba);
        } else {
            _w = 550;
            _h = 670;
            _root.LoadLayout("LogFilter", ba);
        }

        // === Position wiederherstellen ===
        starter._setformfrommap(starter._windowposm, form, "logfilter");

        // === Min. Fenstergröße prüfen ===
        Common.LogImpl("4119341077", "Setze auf.... " + Common.SmartStringFormatter("", _w) + ", "
                + Common.SmartStringFormatter("", _h) + "", 0);

        // Set when the restored window was smaller than the minimum, so the resize logic and the
        // root size run once with the enlarged values.
        boolean needsResize = false;

        if (form.getWindowWidth() < _w) {
            form.setWindowWidth(_w);
            needsResize = true;
        }

        if (form.getWindowHeight() < _h) {
            form.setWindowHeight(_h);
            needsResize = true;
        }

        // The root view is resized by hand because the window was changed in code rather than by
        // the user.
        if (needsResize) {
            _b4xpage_resize((int) form.getWindowWidth(), (int) form.getWindowHeight());
            _root.setWidth(form.getWindowWidth());
            _root.setHeight(form.getWindowHeight());
        }

        // ===========================
        // === Spinner-Merker init ===
        // ===========================

        _spn_merker.Initialize();
        // Starts empty; _gen_filter fills it on each run and _logfiltereinstellen reads it back.
        _filtersi.Initialize();

        // The "von" operator compares the first date with "=" or ">=" and the "bis" operator
        // compares the second date with "=" or "<="; _gen_filter writes the chosen operator
        // straight into the Datum condition.
        _spn_flt_von._setitems(Common.ArrayToList(
                new String[]{"=", ">="}
        ));

        _spn_flt_bis._setitems(Common.ArrayToList(
                new String[]{"=", "<="}
        ));

        // Index 0, a blank " ", is no filter.
        _spn_bzb_filter._setitems(Common.ArrayToList(new String[]{" ", "1", "2"}));
        // For the GMA spinner, _gen_filter uses the index rather than the text: 1 gives GMA_Upload
        // = '', 2 gives GMA_Upload <> '', 3 gives LIKE '%_E', and 0 or -1 add nothing.
        _spn_gma_upload._setitems(Common.ArrayToList(new String[]{" ", "1", "2", "3"}));
        // Only the text before ";" is used by _gen_filter, upper-cased and trimmed, e.g. "Y_C ;
        // CBA Send" gives QSL_SND LIKE '%Y_C%'.
        _spn_flt_qsl_send._setitems(Common.ArrayToList(new String[]{" ", "Y ; Gesendet", "N ; Nein", "- ; Nie", "P ; Print/Export", "C ; CBA", "Y_C ; CBA Send"}));

        // The selected-band list must be initialized here because _gen_filter iterates over it on
        // every mode-0 call.
        _btn_band_liste_select.Initialize();

        Common.LogImpl("4119341104", "=== TabLogFilter Created finish ===", 0);
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        Common.LogImpl("4121438209", "Page: " + b4xpages._getpageid(this) + " Disappear", 0);
        // Saves the window position whenever the page disappears, in the same way as the close
        // request.
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _b4xpage_foreground() throws Exception {
        Common.LogImpl("4121307137", "Page: " + b4xpages._getpageid(this) + " Foreground", 0);
        return "";
    }

    /**
     * Snaps the window back to the layout minimum _w by _h whenever the user makes it smaller;
     * larger sizes are left as they are.
     */
    public String _b4xpage_resize(int W, int H) throws Exception {
        Common.LogImpl("4121569281", "=> Resize Export: " + BA.NumberToString(W) + ", " + BA.NumberToString(H), 0);

        Form form = b4xpages._getnativeparent(this);

        if (H < _h) {
            form.setWindowHeight(_h);
        }

        if (W < _w) {
            form.setWindowWidth(_w);
        }
        return "";
    }

    /**
     * Rebuilds starter._varfilter from all current selections and bands, then switches the log
     * view's filter on, so that view works with the condition just built.
     */
    public String _btn_anwenden_click() throws Exception {
        _gen_filter((byte) 0);
        main._page_logview._switch_filter._setvalue(true);
        main._page_logview._filter_on_off(true);
        return "";
    }

    /**
     * Opens the band selection dialog through a resumable sub that waits for the dialog's result.
     */
    public void _btn_band_click() throws Exception {
        new ResumableSub_btn_Band_Click(this).resume(ba, null);
    }

    /**
     * Lets the user choose bands from those present under the other filters, then writes the
     * choice into _btn_band_liste_select and the button text. Example: bands A, B, C with B chosen
     * give the text "B  (A, C)".
     */
    public static class ResumableSub_btn_Band_Click extends BA.ResumableSub {
        tablogfilter parent;

        public ResumableSub_btn_Band_Click(tablogfilter parent) {
            this.parent = parent;
        }

        /**
         * Locals kept on the object because the sub suspends between the query and the dialog
         * result: _l holds all offered bands, _not_select the unchosen ones, _list_bandsel the
         * dialog result and _sb the button text.
         */
        List _l = null;
        List _not_select = null;
        List _list_bandsel = null;
        StringBuilderWrapper _sb = null;
        int _j = 0;
        int _i = 0;
        /**
         * Step and upper bound of the two index loops over _l and _not_select; both steps are 1.
         */
        int stepSelected;
        int limitSelected;
        int stepNotSelected;
        int limitNotSelected;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // Mode 2 builds the filter without the band part, so the offered list is
                        // not narrowed by the bands that are already selected.
                        state = 1;
                        Common.LogImpl("4119799809", "btn_Band_Click", 0);
                        // Filter generieren
                        parent._gen_filter((byte) 2);
                        // Both lists are initialized here; _l is then replaced by the list that
                        // _fill_liste_return returns.
                        _l = new List();
                        _not_select = new List();
                        _l.Initialize();
                        _not_select.Initialize();
                        // Distinct Band values under the filter just built, ordered by upper-case
                        // value.
                        _l = parent._fill_liste_return(main._page_logview._sql_lv, "Band", starter._varfilter, false);
                        // Suspends until the multi-select dialog raises "complete". Resumption
                        // enters state 34, which stores the chosen list and resets the button text
                        // builder and the selection.
                        Common.WaitFor("complete", ba, this,
                                servicemodul._multilist_select(_l, "Bänder", parent._root,
                                        parent._btn_band_liste_select));
                        // The state is set after WaitFor because resume returns now; the next call
                        // with the dialog result continues at case 34.
                        state = 34;
                        return;
                    case 1:
                        state = 33;
                        // An uninitialized result skips both loops and goes to state 33, so the
                        // button text becomes empty and no bands stay selected.
                        if (_list_bandsel.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.LogImpl("4119799830", BA.NumberToString(_list_bandsel.getSize()), 0);
                        continue;
                    case 4:
                        // Schleife über alle Bänder
                        state = 19;
                        stepSelected = 1;
                        // Walks every offered band in _l, so the button text keeps the database
                        // order rather than the order of the dialog result.
                        limitSelected = _l.getSize() - 1;
                        _j = 0;
                        state = 35;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 18;
                        // A band counts as chosen when the dialog result contains it; otherwise it
                        // goes to the list of unchosen bands.
                        if (_list_bandsel.IndexOf(_l.Get(_j)) >= 0) {
                            state = 9;
                            continue;
                        }
                        state = 17;
                        continue;
                    case 9:
                        state = 10;
                        Common.LogImpl("4119799834", "" + Common.SmartStringFormatter("", _j) + ": "
                                + Common.SmartStringFormatter("", _l.Get(_j)) + "", 0);
                        // Adding the band first makes the size check below include it, so the
                        // separator goes in only from the second chosen band on.
                        parent._btn_band_liste_select.Add(_l.Get(_j));
                        continue;
                    case 10:
                        state = 15;
                        // With chosen A and C, A is written alone and C is preceded by ", ",
                        // giving "A, C".
                        if (parent._btn_band_liste_select.getSize() > 1) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 15;
                        _sb.Append(", ");
                        continue;
                    case 15:
                        state = 18;
                        _sb.Append(BA.ObjectToString(_l.Get(_j)));
                        continue;
                    case 17:
                        state = 18;
                        // Unchosen bands are collected here and listed after the chosen ones, in
                        // parentheses.
                        _not_select.Add(_l.Get(_j));
                        continue;
                    case 18:
                        state = 36;
                        continue;
                    case 19:
                        state = 32;
                        // When every band was chosen, no parentheses are added.
                        if (_not_select.getSize() > 0) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        // Two spaces separate the chosen part from the parenthesized unchosen
                        // part.
                        _sb.Append("  (");
                        continue;
                    case 22:
                        // Schleife über die nicht gewählten Bänder
                        state = 31;
                        stepNotSelected = 1;
                        limitNotSelected = _not_select.getSize() - 1;
                        _i = 0;
                        state = 37;
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = 30;
                        // A separator is written before every unchosen band except the first.
                        if (_i > 0) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 30;
                        _sb.Append(", ");
                        continue;
                    case 30:
                        state = 38;
                        _sb.Append(BA.ObjectToString(_not_select.Get(_i)));
                        continue;
                    case 31:
                        state = 32;
                        // Closes the parenthesized list, e.g. "B  (A, C)" when B alone was chosen
                        // from A, B, C.
                        _sb.Append(")");
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = -1;
                        // Every path through the sub ends here; the button shows the text even
                        // when it is empty.
                        parent._btn_band.setText(_sb.ToString());
                        // Mode 0 rebuilds starter._varfilter, now including the new band selection
                        // joined with ";".
                        parent._gen_filter((byte) 0);
                        continue;
                    case 34:
                        state = 1;
                        // os[0] is the list from the dialog's "complete" event.
                        _list_bandsel = (List) os[0];
                        Common.LogImpl("4119799821", "Fertig", 0);
                        _sb = new StringBuilderWrapper();
                        _sb.Initialize();
                        // Clearing before the loops means the new selection replaces the old one
                        // instead of adding to it.
                        parent._btn_band_liste_select.Clear();
                        continue;
                    case 35:
                        state = 19;
                        // Loop test that also allows negative steps; with step 1 it runs while _j
                        // is at most the last index of _l.
                        if (stepSelected > 0 && _j <= limitSelected || stepSelected < 0 && _j >= limitSelected) {
                            state = 6;
                        }
                        continue;
                    case 36:
                        state = 35;
                        // Advances the index and goes back to the loop test in state 35.
                        _j = 0 + _j + stepSelected;
                        continue;
                    case 37:
                        state = 31;
                        if (stepNotSelected > 0 && _i <= limitNotSelected
                                || stepNotSelected < 0 && _i >= limitNotSelected) {
                            state = 24;
                        }
                        continue;
                    case 38:
                        state = 37;
                        _i = 0 + _i + stepNotSelected;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public void _complete(List list) throws Exception {}

    /**
     * Shows the BzB help through a resumable sub that waits until the HTML message box is closed.
     */
    public void _btn_bzb_filter_hlp_click() throws Exception {
        new ResumableSub_btn_BzB_Filter_Hlp_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_BzB_Filter_Hlp_Click extends BA.ResumableSub {
        tablogfilter parent;

        public ResumableSub_btn_BzB_Filter_Hlp_Click(tablogfilter parent) {
            this.parent = parent;
        }

        List _liste = null;
        int _complete = 0;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        _liste = new List();
                        _liste.Initialize();
                        // Each row is a pair of localized text and "-", the row format passed to
                        // servicemodul._msgbox_html.
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_1"), "-"});
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_2"), "-"});
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_3"), "-"});
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_4"), "-"});
                        // Title is the localized BzB label plus the menu text; only the "o.K."
                        // button is given, and the sub suspends until "complete".
                        Common.WaitFor("complete", ba, this,
                                servicemodul._msgbox_html(_liste,
                                        main._loc._localize("txt_BzB_lbl") + " " + main._loc._localize("txt_menue_4"),
                                        "o.K.", "", "", "", parent._root));
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        // The index of the pressed button is read from the event and stored in
                        // _complete.
                        _complete = (Integer) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Closes the page without building a new filter; the close path saves the window position.
     */
    public String _btn_cancel_click() throws Exception {
        b4xpages._closepage(this);
        return "";
    }

    /**
     * Resets all filter inputs and rebuilds starter._varfilter, which ends up holding only the
     * parts that the reset inputs still produce.
     */
    public String _btn_clearfilter_click() throws Exception {
        _killspinner();
        _btn_band_liste_select.Clear();
        _btn_band.setText("");
        _spn_datum._setselectedindex(-1);
        _spn_bisdatum._setselectedindex(-1);
        _spn_flt_bis._setselectedindex(-1);
        // The "von" operator goes back to index 0, "=", while the "bis" operator goes to no
        // selection, which _gen_filter also treats as "=".
        _spn_flt_von._setselectedindex(0);
        // Run last so the stored filter reflects the cleared spinners and the empty band list.
        _gen_filter((byte) 0);
        return "";
    }

    public String _btn_ed_actberg_click() throws Exception {
        // Selects the entry whose text equals the main page's current "vomBerg" label.
        _spn_vomberg._setselectedindex(_spn_vomberg._indexof(b4xpages._mainpage()._lbl_vomberg.getText()));
        return "";
    }

    public String _btn_ed_today_click() throws Exception {
        // Selects the date entry whose text equals the main page's date label, so the filter
        // starts at that date as it is shown.
        _spn_datum._setselectedindex(_spn_datum._indexof(b4xpages._mainpage()._lbl_datum.getText()));
        return "";
    }

    public String _btn_gma_upload_hlp_click() throws Exception {
        // Joins the four localized GMA help texts, each followed by a line break.
        String text = "" + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp")) + "\n"
                + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp_1")) + "\n"
                + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp_2")) + "\n"
                + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp_3")) + "\n";
        // Shows the text without waiting, so this handler returns while the box is still open.
        B4XViewWrapper.XUI.MsgboxAsync(ba, text, main._loc._localize("txt_menue_4"));
        return "";
    }

    /**
     * Gives every field a fresh wrapper and resets the sizes to 0. It runs from innerInitialize,
     * before the page is created, and the layout load later binds the view fields.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _fx = new JFX();
        _spn_vomberg = new b4xcombobox();
        _spn_zumberg = new b4xcombobox();
        _btn_band = new ButtonWrapper();
        _btn_band_liste = new List();
        _btn_band_liste_select = new List();
        _spn_mode = new b4xcombobox();
        _spn_flt_von = new b4xcombobox();
        _spn_flt_bis = new b4xcombobox();
        _btn_ed_today = new ButtonWrapper();
        _btn_ed_actberg = new ButtonWrapper();
        _lbl_bzb_filter = new LabelWrapper();
        _btn_bzb_filter_hlp = new ButtonWrapper();
        _lbl_ed_gma_upload = new LabelWrapper();
        _btn_gma_upload_hlp = new ButtonWrapper();
        _lbl_ed_qsl_send = new LabelWrapper();
        _chk_flt_qsl_rcvd = new CheckboxWrapper();
        _btn_anwenden = new ButtonWrapper();
        _spn_merker = new Map();
        _filtersi = new Map();
        // The labels are empty until _logfiltereinstellen localizes them.
        _vartxtleer = "";
        _vartxtnichtleer = "";
        _btn_cancel = new ButtonWrapper();
        _spn_datum = new b4xcombobox();
        _spn_bisdatum = new b4xcombobox();
        _spn_call = new b4xcombobox();
        _spn_bzb_filter = new b4xcombobox();
        _spn_gma_upload = new b4xcombobox();
        _spn_flt_qsl_send = new b4xcombobox();
        _rb_sortdate_1 = new ButtonWrapper.RadioButtonWrapper();
        _rb_sortdate_2 = new ButtonWrapper.RadioButtonWrapper();
        _mapfilter = new Map();
        _btn_clearfilter = new ButtonWrapper();
        _h = 0;
        _w = 0;
        return "";
    }

    /**
     * Fills outList with the distinct values of one column under the current filter, then writes
     * those values, joined with ", ", as the band button text.
     */
    public String _fill_liste(SQL nSQL, List outList, String Feld, String Filter, boolean MUpper) throws Exception {
        String spTemp = "";

        Common.LogImpl("4119668737", "------------------------", 0);
        Common.LogImpl("4119668738", "fill_Liste", 0);
        Common.LogImpl("4119668739", "Spinner (Feld): " + Feld, 0);

        StringBuilderWrapper msb = new StringBuilderWrapper();
        msb.Initialize();
        // Mode 0 includes the band selection, so a band query here is narrowed by the bands
        // already chosen.
        _gen_filter((byte) 0);

        if (MUpper) {
            msb.Append("SELECT DISTINCT UPPER(" + Feld + ") FROM log");
        } else {
            msb.Append("SELECT DISTINCT " + Feld + " FROM log");
        }

        // Date queries ignore the filter and always list every date in the log; other columns are
        // narrowed by it.
        if (!starter._varfilter.equals("") && !Feld.equals("Datum")) {
            msb.Append(" WHERE " + starter._varfilter + " COLLATE NOCASE");
        }

        // Sorting uses UPPER so case does not split the order; only Datum follows the sort radio
        // buttons.
        msb.Append(" ORDER By UPPER(" + Feld);
        if (Feld.equals("Datum")) {
            if (_rb_sortdate_1.getSelected()) {
                msb.Append(") asc");
            } else {
                msb.Append(") desc");
            }
        } else {
            msb.Append(") asc");
        }

        Common.LogImpl("4119668764", "fill_Liste query: " + msb.ToString(), 0);

        SQL.ResultSetWrapper MQuery = nSQL.ExecQuery(msb.ToString());

        // Values that are "" or a single blank are skipped so no empty entries appear.
        while (MQuery.NextRow()) {
            spTemp = MQuery.GetString2(0);
            if (!spTemp.equals("") && !spTemp.equals(" ")) {
                // Only 8-character Datum values are passed through servicemodul._datumformatieren;
                // values of any other length are added as stored.
                if (spTemp.length() == 8 && Feld.equals("Datum")) {
                    outList.Add(servicemodul._datumformatieren(MQuery.GetString2(0)));
                } else {
                    outList.Add(MQuery.GetString2(0));
                }
            }
        }
        MQuery.Close();

        // Bandliste als Button-Text
        StringBuilderWrapper sb = new StringBuilderWrapper();
        sb.Initialize();
        if (outList.IsInitialized()) {
            Common.LogImpl("4119668788", BA.NumberToString(outList.getSize()), 0);
            for (int i = 0; i <= outList.getSize() - 1; i++) {
                Common.LogImpl("4119668791", "" + Common.SmartStringFormatter("", i) + ": "
                        + Common.SmartStringFormatter("", outList.Get(i)) + "", 0);
                if (i > 0) {
                    sb.Append(", ");
                }
                sb.Append(BA.ObjectToString(outList.Get(i)));
            }
        }
        // The button text is replaced even when the list is empty, in which case it becomes "".
        _btn_band.setText(sb.ToString());
        return "";
    }

    /**
     * Same query as _fill_liste, but built with filter mode 2 (without the band part), and the
     * values are returned in a new list without touching the button.
     */
    public List _fill_liste_return(SQL nSQL, String Feld, String filter, boolean MUpper) throws Exception {
        String spTemp = "";

        Common.LogImpl("4119734273", "------------------------", 0);
        Common.LogImpl("4119734274", "fill_Liste_Return", 0);
        Common.LogImpl("4119734275", "Spinner (Feld): " + Feld, 0);

        StringBuilderWrapper msb = new StringBuilderWrapper();
        msb.Initialize();
        // Leaving out the band part lets the band dialog offer all bands under the other filters,
        // not only those already selected.
        _gen_filter((byte) 2);

        if (MUpper) {
            msb.Append("SELECT DISTINCT UPPER(" + Feld + ") FROM log");
        } else {
            msb.Append("SELECT DISTINCT " + Feld + " FROM log");
        }

        if (!starter._varfilter.equals("") && !Feld.equals("Datum")) {
            msb.Append(" WHERE " + starter._varfilter + " COLLATE NOCASE");
        }

        msb.Append(" ORDER By UPPER(" + Feld);
        if (Feld.equals("Datum")) {
            if (_rb_sortdate_1.getSelected()) {
                msb.Append(") asc");
            } else {
                msb.Append(") desc");
            }
        } else {
            msb.Append(") asc");
        }

        Common.LogImpl("4119734300", "fill_Liste query: " + msb.ToString(), 0);

        SQL.ResultSetWrapper MQuery = nSQL.ExecQuery(msb.ToString());
        List myList = new List();
        myList.Initialize();

        while (MQuery.NextRow()) {
            spTemp = MQuery.GetString2(0);
            if (!spTemp.equals("") && !spTemp.equals(" ")) {
                if (spTemp.length() == 8 && Feld.equals("Datum")) {
                    myList.Add(servicemodul._datumformatieren(MQuery.GetString2(0)));
                } else {
                    myList.Add(MQuery.GetString2(0));
                }
            }
        }
        MQuery.Close();
        return myList;
    }

    /**
     * Refills one spinner with the distinct values of Feld under the filter built from the other
     * spinners, and tries to keep the user's selection even when it is a wildcard or a label the
     * database does not hold.
     */
    public String _fill_spinner_filter(SQL nSQL, b4xcombobox nSpinner, String Feld, String filter, boolean MUpper)
            throws Exception {

        String selItem = "";
        String spTemp = "";

        // ===========================
        // Logging Start
        // ===========================

        Common.LogImpl("4119603201", "------------------------", 0);
        Common.LogImpl("4119603202", "fill_Spinner_Filter", 0);
        Common.LogImpl("4119603203", "Spinner (Feld): " + Feld, 0);
        Common.LogImpl("4119603204", "Selected Index: " + BA.NumberToString(nSpinner._getselectedindex()), 0);

        StringBuilderWrapper msb = new StringBuilderWrapper();
        boolean selItemAdd = false;

        // The selection is read only when the spinner has items and an entry is selected;
        // otherwise selItem stays "".
        if (nSpinner._getsize() > 0 && nSpinner._getselectedindex() >= 0) {

            selItem = nSpinner._getselecteditem();

            // Prüfen, ob spezielle Filter gesetzt sind
            if (nSpinner._getselecteditem().contains("%")
                    || nSpinner._getselecteditem().contains("*")
                    || nSpinner._getselecteditem().equals(_vartxtleer)
                    || nSpinner._getselecteditem().equals(_vartxtnichtleer)) {

                // Values with % or *, and the empty or not-empty labels, never come from the
                // database, so they must be appended again or the selection would be lost.
                selItemAdd = true;
            }
        }

        Common.LogImpl("4119603216", "selItem: " + selItem, 0);

        // ===========================
        // Feld-Spezifische Auswahl
        // ===========================

        switch (Feld) {

            // For the four named fields a marker key in _spn_merker forces the current selection
            // to be kept; other fields such as Datum and Mode only use the wildcard test above.
            case "vomBerg":
                if (_spn_merker.ContainsKey("ed_vomBerg"))
                    selItemAdd = true;

                if (_spn_merker.ContainsKey("m_vomBerg"))
                    selItemAdd = true;
                break;

            case "zumBerg":
                if (_spn_merker.ContainsKey("ed_zumBerg"))
                    selItemAdd = true;

                if (_spn_merker.ContainsKey("m_zumBerg"))
                    selItemAdd = true;
                break;

            case "Call":
                if (_spn_merker.ContainsKey("ed_Call"))
                    selItemAdd = true;

                if (_spn_merker.ContainsKey("m_Call"))
                    selItemAdd = true;
                break;

            case "Band":
                if (_spn_merker.ContainsKey("ed_Band"))
                    selItemAdd = true;

                if (_spn_merker.ContainsKey("m_Band"))
                    selItemAdd = true;
                break;

            default:
                break;
        }

        // ===========================
        // Query vorbereiten
        // ===========================

        msb.Initialize();

        // Reads all current selections, including this spinner's own, into starter._varfilter
        // before the query uses it.
        _gen_filter((byte) 0);

        if (MUpper) {
            msb.Append("SELECT DISTINCT UPPER(" + Feld + ") FROM log");
        } else {
            msb.Append("SELECT DISTINCT " + Feld + " FROM log");
        }

        // The filter is followed by COLLATE NOCASE. Datum spinners get no WHERE, so both date
        // spinners always offer every date.
        if (!starter._varfilter.equals("") && !Feld.equals("Datum")) {
            msb.Append(" WHERE " + starter._varfilter + " COLLATE NOCASE");
        }

        // Datum sorts ascending when the first sort radio button is selected, otherwise
        // descending; every other field sorts ascending.
        msb.Append(" ORDER By UPPER(" + Feld);

        if (Feld.equals("Datum")) {
            if (_rb_sortdate_1.getSelected()) {
                msb.Append(") asc");
            } else {
                msb.Append(") desc");
            }
        } else {
            msb.Append(") asc");
        }

        Common.LogImpl("4119603261", "fill_Spinner query: " + msb.ToString(), 0);

        // ===========================
        // Daten aus DB lesen
        // ===========================

        List myList = new List();
        // The list starts with "" at index 0, so a spinner always has an entry meaning "no
        // filter", and re-selecting "" finds index 0.
        myList.Initialize();

        // Leereintrag hinzufügen
        myList.Add("");

        // One row per distinct value; the value is read from column 0 as a string.
        SQL.ResultSetWrapper MQuery = nSQL.ExecQuery(msb.ToString());

        while (MQuery.NextRow()) {

            spTemp = MQuery.GetString2(0);

            if (!spTemp.equals("") && !spTemp.equals(" ")) {

                // Stored dates of exactly 8 characters are passed through
                // servicemodul._datumformatieren before display; other values are kept unchanged.
                if (spTemp.length() == 8 && Feld.equals("Datum")) {
                    myList.Add(servicemodul._datumformatieren(MQuery.GetString2(0)));
                } else {
                    myList.Add(MQuery.GetString2(0));
                }
            }
        }

        MQuery.Close();

        // ===========================
        // Spinner füllen
        // ===========================

        if (selItemAdd) {
            // Appended after the database values. Example: a selected "AB*" is no stored value, so
            // without this step it would vanish from the list.
            myList.Add(selItem);
        }

        nSpinner._setitems(myList);

        try {
            // Restores the selection by text in the new list; an exception is logged and leaves
            // the spinner as _setitems left it.
            nSpinner._setselectedindex(nSpinner._indexof(selItem));
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119603288", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Standard Vorausfüllung der Spinner
     */
    public String _fill_spinner_norm() throws Exception {
        // Refreshes every spinner and the band list from the database; each fill rebuilds the
        // filter from the current selections, so each list is narrowed by the others.
        Common.LogImpl("4119472129", "Fill_Spinner_Norm", 0);

        // Opens the log database only when it is not open yet and both the path and the file name
        // are set.
        if (Common.Not(main._page_logview._sql_lv.IsInitialized())
                && !main._page_logview._vartoopenphat.equals("")
                && !main._page_logview._vartoopenfile.equals("")) {
            main._page_logview._sql_open();
        }

        // The mountain spinners are filled first and then get "*", "empty" and "not empty"
        // appended by _addspinnerdefault.
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_vomberg, "vomBerg", starter._varfilter, false);
        _addspinnerdefault(_spn_vomberg);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_zumberg, "zumBerg", starter._varfilter, false);
        _addspinnerdefault(_spn_zumberg);
        // Call values are read in upper case (MUpper true), so spellings that differ only in case
        // collapse into one entry.
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_call, "Call", starter._varfilter, true);
        // Both date spinners use Datum without a WHERE clause, so they always list all dates in
        // the log.
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_datum, "Datum", starter._varfilter, false);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_bisdatum, "Datum", starter._varfilter, false);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_mode, "Mode", starter._varfilter, false);
        _addspinnerdefault(_spn_mode);

        // === BÄNDER ===
        _btn_band_liste.Initialize();

        Common.LogImpl("4119472147", "btn_Band_Liste 1 l\u00e4nge: "
                + Common.SmartStringFormatter("", _btn_band_liste.getSize()) + "", 0);

        // Fills _btn_band_liste with the bands under the filter, including the band part, and sets
        // the band button text.
        _fill_liste(main._page_logview._sql_lv, _btn_band_liste, "Band", starter._varfilter, false);

        Common.LogImpl("4119472149", "btn_Band_Liste 2 l\u00e4nge: "
                + Common.SmartStringFormatter("", _btn_band_liste.getSize()) + "", 0);
        return "";
    }

    /**
     * Erzeugt starter._varfilter aus den Spinnern.
     * strFilterArt 0: mit Bandauswahl, 2: ohne Band, sonst keine Spinnerwerte.
     */
    public String _gen_filter(byte strFilterArt) throws Exception {

        // Only modes 0 and 2 fill _filtersi from the spinners, and every caller in this class
        // passes one of them. Whatever else a step yields, starter._varfilter is overwritten at
        // the end.
        Common.LogImpl("4119865345", "gen_Filter " + BA.NumberToString(strFilterArt), 0);

        String fld = "";
        StringBuilderWrapper searchString = new StringBuilderWrapper();
        // _filtersi is rebuilt from scratch, so a key appears only if this run put it.
        _filtersi.Initialize();
        searchString.Initialize();

        // Cleared first, so a fill query made during this run sees no stale filter.
        starter._varfilter = "";

        // ---- Filter auslesen ----
        String MByteS = "";
        // Each read below only tests whether a spinner's selection can be read; a spinner that
        // throws is reset to no selection before its value is taken further down. MByteS ends up
        // holding the last successful read and is only logged.
        try {
            Common.LogImpl("4119865364", BA.NumberToString(_spn_vomberg._getselectedindex()), 0);
            Common.LogImpl("4119865365", _spn_vomberg._getselecteditem(), 0);
            MByteS = _spn_vomberg._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865368", "Fehler, vomBerg", 0);
            _spn_vomberg._setselectedindex(-1);
        }

        try {
            MByteS = _spn_zumberg._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865372", "Fehler, zumBerg", 0);
            _spn_zumberg._setselectedindex(-1);
        }

        try {
            MByteS = _spn_datum._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865373", "Fehler, Datum", 0);
            _spn_datum._setselectedindex(-1);
        }

        try {
            MByteS = _spn_bisdatum._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865374", "Fehler, bisDatum", 0);
            _spn_bisdatum._setselectedindex(-1);
        }

        try {
            MByteS = _spn_mode._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865375", "Fehler, Mode", 0);
            _spn_mode._setselectedindex(-1);
        }

        try {
            MByteS = _spn_flt_von._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865376", "Fehler, flt_von", 0);
            _spn_flt_von._setselectedindex(-1);
        }

        try {
            MByteS = _spn_flt_bis._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865377", "Fehler, flt_bis", 0);
            _spn_flt_bis._setselectedindex(-1);
        }

        try {
            MByteS = _spn_bzb_filter._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865378", "Fehler, spn_BzB_Filter", 0);
            _spn_bzb_filter._setselectedindex(-1);
        }

        try {
            MByteS = _spn_gma_upload._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865379", "Fehler, spn_GMA_Upload", 0);
            _spn_gma_upload._setselectedindex(-1);
        }

        try {
            MByteS = _spn_flt_qsl_send._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865380", "Fehler, spn_flt_QSL_Send", 0);
            _spn_flt_qsl_send._setselectedindex(-1);
        }

        // Logs the last value read, normally the QSL send text.
        Common.LogImpl("4119865381", MByteS, 0);

        // ---- Defaults setzen ----
        _filtersi.Put("BzB", -1);

        // ---- Filter übernehmen je nach Art ----
        switch (strFilterArt) {

            // Modes 0 and 2 both collect the spinner values; they differ only in whether the
            // chosen bands are included.
            case 0:
            case 2:

                // Berge
                try {
                    _filtersi.Put("vomBerg", _spn_vomberg._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("4119865391", "Fehler Put vomBerg", 0);
                    _filtersi.Put("vomBerg", "");
                }

                try {
                    _filtersi.Put("zumBerg", _spn_zumberg._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("4119865395", "Fehler Put zumBerg", 0);
                    _filtersi.Put("zumBerg", "");
                }

                try {
                    _filtersi.Put("Call", _spn_call._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("4119865396", "Fehler Put Call", 0);
                    _filtersi.Put("Call", "");
                }

                try {
                    _filtersi.Put("Datum", _spn_datum._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("4119865397", "Fehler Put Datum", 0);
                    _filtersi.Put("Datum", "");
                }

                try {
                    _filtersi.Put("BisDatum", _spn_bisdatum._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("4119865398", "Fehler Put BisDatum", 0);
                    _filtersi.Put("BisDatum", "");
                }

                try {
                    _filtersi.Put("Mode", _spn_mode._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("4119865399", "Fehler Put Mode", 0);
                    _filtersi.Put("Mode", "");
                }

                // BAND nur bei Filterart 0
                if (strFilterArt == 0) {
                    // The chosen bands are joined with ";", e.g. A and C give "A;C"; one band
                    // gives just its name, and none gives "".
                    try {
                        StringBuilderWrapper sb = new StringBuilderWrapper();
                        sb.Initialize();
                        for (int i = 0; i <= _btn_band_liste_select.getSize() - 1; i++) {
                            if (i > 0)
                                sb.Append(";");
                            sb.Append(BA.ObjectToString(_btn_band_liste_select.Get(i)));
                        }
                        _filtersi.Put("Band", sb.ToString());
                    } catch (Exception e) {
                        ba.setLastException(e);
                        Common.LogImpl("4119865410", "Fehler Put Band", 0);
                        _filtersi.Put("Band", "");
                    }
                } else {
                    // Mode 2 sets "" so the band block below adds nothing.
                    _filtersi.Put("Band", "");
                }

                // Operatoren
                if (_spn_flt_von._getselectedindex() < 0) {
                    // No selected operator is treated as "=", so the date condition always has a
                    // comparison.
                    _filtersi.Put("flt_von", "=");
                } else {
                    _filtersi.Put("flt_von", _spn_flt_von._getselecteditem());
                }

                if (_spn_flt_bis._getselectedindex() < 0) {
                    _filtersi.Put("flt_bis", "=");
                } else {
                    _filtersi.Put("flt_bis", _spn_flt_bis._getselecteditem());
                }

                // Sonder-Filter
                try {
                    // BzB, GMA_UP and QSL_Send store the selected index rather than the text; the
                    // indexes are decoded further down.
                    _filtersi.Put("BzB", _spn_bzb_filter._getselectedindex());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("4119865424", "Fehler Put spn_BzB_Filter", 0);
                    _filtersi.Put("BzB", -1);
                }

                try {
                    _filtersi.Put("GMA_UP", _spn_gma_upload._getselectedindex());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("4119865425", "Fehler Put spn_GMA_Upload", 0);
                    _filtersi.Put("GMA_UP", -1);
                }

                try {
                    _filtersi.Put("QSL_Send", _spn_flt_qsl_send._getselectedindex());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("4119865426", "Fehler Put spn_flt_QSL_Send", 0);
                    _filtersi.Put("QSL_Send", -1);
                }

                break;

            default:
                break;
        }

        Common.LogImpl("4119865443", "FilterSI....", 0);
        Common.LogImpl("4119865444", BA.ObjectToString(_filtersi), 0);

        String searchText;

        // Berge, Call etc.
        for (int matchCol = 1; matchCol <= 3; matchCol++) {

            // A BzB index of 1 or 2 replaces the two mountain conditions with a check that both
            // mountain columns are non-empty, then jumps to the Call column, so the mountain
            // spinner selections are ignored in that case.
            if (BA.ObjectToNumber(_filtersi.Get("BzB")) > 0.0) {
                searchString.Append("vomberg <>'' AND zumBerg <>'' ");
                // Setting 3 makes this the last pass of the loop: fld becomes Call, and the loop
                // ends after it.
                matchCol = 3;
            }

            switch (matchCol) {
                case 1:
                    fld = "vomBerg";
                    break;
                case 2:
                    fld = "zumBerg";
                    break;
                case 3:
                    fld = "Call";
                    break;
                default:
                    break;
            }

            // An empty value, the blank entry at index 0, adds no condition for this column.
            if (!_filtersi.Get(fld).equals("")) {

                // Index 0, 1 and 2 stand for "*", the empty label and the not-empty label; any
                // other text falls through to the LIKE cases.
                switch (BA.switchObjectToInt(_filtersi.Get(fld), "*", _vartxtleer, _vartxtnichtleer)) {

                    case 0:
                        searchText = fld + " LIKE '%' ";
                        break;

                    case 1:
                        searchText = fld + " ='' ";
                        break;

                    case 2:
                        searchText = fld + " <>'' ";
                        break;

                    default: {
                        String sTemp = BA.ObjectToString(_filtersi.Get(fld));
                        if (sTemp.contains("*")) {
                            // Each * becomes % and a trailing % is added, with "%%" collapsed.
                            // Example: "AB*" gives AB% then AB%%, ending as Call LIKE 'AB%'.
                            searchText = (fld + " LIKE '" + sqlEscape(sTemp).replace("*", "%") + "%' ")
                                    .replace("%%", "%");
                        } else {
                            // A plain value matches as a prefix: "AB1" gives LIKE 'AB1%', which
                            // also matches longer values that start with AB1.
                            searchText = fld + " LIKE '" + sqlEscape(sTemp) + "%' ";
                        }
                        break;
                    }
                }

                if (!searchText.equals("")) {

                    // " AND " goes in only when a condition is already present, so the first
                    // condition needs no leading operator.
                    if (searchString.getLength() > 0) {
                        searchString.Append(" AND ");
                    }

                    searchString.Append(searchText);
                }
            }
        }

        // ---- Mode ----
        if (!_filtersi.Get("Mode").equals("")) {

            // Mode uses the same three special entries, but any other value must match exactly
            // with =, not as a prefix.
            switch (BA.switchObjectToInt(_filtersi.Get("Mode"), "*", _vartxtleer, _vartxtnichtleer)) {

                case 0:
                    searchText = "Mode LIKE '%' ";
                    break;

                case 1:
                    searchText = "Mode ='' ";
                    break;

                case 2:
                    searchText = "Mode <>'' ";
                    break;

                default:
                    searchText = "Mode='" + sqlEscape(BA.ObjectToString(_filtersi.Get("Mode"))) + "' ";
                    break;
            }

            if (!searchText.equals("")) {

                if (searchString.getLength() > 0) {
                    searchString.Append(" AND ");
                }

                searchString.Append(searchText);
            }
        }

        // ---- Band ----
        if (!_filtersi.Get("Band").equals("")) {

            // Holds the bands joined with ";" by the mode-0 step above.
            String bText = BA.ObjectToString(_filtersi.Get("Band"));

            if (bText.contains(";")) {

                // Several bands become one OR group in parentheses, e.g. "A;C" gives (Band='A' OR
                // Band='C'), so the AND between conditions still binds correctly.
                String[] barr = Regex.Split(";", bText);

                StringBuilderWrapper filterSb = new StringBuilderWrapper();
                filterSb.Initialize();

                for (int i = 0; i <= barr.length - 1; i++) {
                    filterSb.Append("Band='").Append(sqlEscape(barr[i])).Append("'");
                    if (i < barr.length - 1) {
                        filterSb.Append(" OR ");
                    }
                }

                searchText = "(" + filterSb.ToString() + ")";

            } else if (!bText.toLowerCase().trim().equals("all") && !bText.equals("*")) {
                // A single band that is neither "all" (any case, surrounding spaces trimmed) nor
                // "*" must match exactly.
                searchText = "Band='" + sqlEscape(bText) + "' ";
            } else {
                // "all" or "*" matches every band.
                searchText = "Band LIKE '%' ";
            }

            if (!searchText.equals("")) {
                if (searchString.getLength() > 0)
                    searchString.Append(" AND ");
                searchString.Append(searchText);
            }
        }

        // ---- Datum ----
        if (!_filtersi.Get("Datum").equals("")) {

            // The date is split on the configured separator. The backslash makes a separator such
            // as "." match literally instead of acting as a regex wildcard.
            String[] arr = Regex.Split(
                    "\\" + starter._vardatumtrenn,
                    BA.ObjectToString(_filtersi.Get("Datum")));

            // The parts are put in year, month, day order, as the Datum column is compared; e.g.
            // DD.MM.YYYY with positions y=2, m=1, d=0 becomes YYYYMMDD.
            String wDat = arr[starter._vardatumposy] + arr[starter._vardatumposm] + arr[starter._vardatumposd];

            if (searchString.getLength() > 0) {
                searchString.Append(" AND ");
            }

            // The "von" operator goes in front of the value, e.g. Datum>='YYYYMMDD'.
            searchString.Append("Datum" + BA.ObjectToString(_filtersi.Get("flt_von")) + "'" + sqlEscape(wDat) + "' ");
        }

        // ---- BisDatum ----
        if (!_filtersi.Get("BisDatum").equals("")) {

            String[] arr = Regex.Split(
                    "\\" + starter._vardatumtrenn,
                    BA.ObjectToString(_filtersi.Get("BisDatum")));

            String wDat = arr[starter._vardatumposy] + arr[starter._vardatumposm] + arr[starter._vardatumposd];

            if (searchString.getLength() > 0) {
                searchString.Append(" AND ");
            }

            // The second date uses the "bis" operator, so ">=" with "<=" bounds both ends of a
            // range.
            searchString.Append("Datum" + BA.ObjectToString(_filtersi.Get("flt_bis")) + "'" + sqlEscape(wDat) + "' ");
        }

        // ---- GMA Upload ----
        try {
            // The stored index is an integer, so this test passes whenever the key is set; the
            // index decides below whether anything is written.
            if (!_filtersi.Get("GMA_UP").equals("")) {

                // " AND " is added only for indexes above 0; index 0 (blank) and -1 write no GMA
                // condition.
                if (searchString.getLength() > 0
                        && BA.ObjectToNumber(_filtersi.GetDefault("GMA_UP", -1)) > 0.0) {
                    searchString.Append(" AND ");
                }

                // Index 1, 2 and 3 map to switch cases 0, 1 and 2, matching the spinner items "1",
                // "2" and "3".
                switch (BA.switchObjectToInt(_filtersi.GetDefault("GMA_UP", -1), 1, 2, 3)) {

                    case 0:
                        searchString.Append(" GMA_Upload = ''");
                        break;

                    case 1:
                        searchString.Append(" GMA_Upload <> ''");
                        break;

                    case 2:
                        // Pattern match on GMA_Upload with the LIKE pattern '%_E'.
                        searchString.Append(" GMA_Upload LIKE '%_E'");
                        break;

                    default:
                        break;
                }
            }

        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865563", "Fehler bei FilterSI.GET, GMA_UP", 0);
            Common.LogImpl("4119865564", BA.ObjectToString(Common.LastException(ba)), 0);
        }

        // ---- QSL Send ----
        try {

            // Every QSL item after the blank one has non-empty text before ";", so an index above
            // 0 always goes with a condition below.
            if (searchString.getLength() > 0
                    && BA.ObjectToNumber(_filtersi.GetDefault("QSL_Send", -1)) > 0.0) {
                searchString.Append(" AND ");
            }

            // The selected text is upper-cased and split on ";"; only the first part, the status
            // code, is used.
            String[] arr = Regex.Split(";", _spn_flt_qsl_send._getselecteditem().toUpperCase());

            if (arr.length < 0) {
                arr[0] = "";
            }

            // The blank item trims to nothing and adds no condition; a code such as "Y" matches
            // any QSL_SND value containing it.
            if (arr[0].trim().length() > 0) {
                searchString.Append(" QSL_SND LIKE '%" + sqlEscape(arr[0].trim()) + "%'");
            }

        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865576", "Fehler bei FilterSI.GET, QSL SEND", 0);
            Common.LogImpl("4119865577", BA.ObjectToString(Common.LastException(ba)), 0);
        }

        // ---- QSL RCVD ----
        try {
            // When the checkbox is ticked, only rows with a non-empty QSL_RCV value are kept.
            if (_chk_flt_qsl_rcvd.getChecked()) {
                if (searchString.getLength() > 0) {
                    searchString.Append(" AND ");
                }
                searchString.Append("QSL_RCV <>''");
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4119865586", "Fehler bei FilterSI.GET, QSL RCVD", 0);
            Common.LogImpl("4119865587", BA.ObjectToString(Common.LastException(ba)), 0);
        }

        // ---- Group by bei BzB-Auswahl 2 ----
        if (2.0 == BA.ObjectToNumber(_filtersi.Get("BzB"))) {
            // BzB index 2 adds grouping by the mountain pair after all conditions, so each
            // vomBerg/zumBerg combination appears once.
            searchString.Append(" GROUP by vomBerg,zumBerg ");
        }

        // ---- Globale Variable setzen ----
        starter._varfilter = searchString.ToString();
        // From here starter._varfilter holds the finished condition, without a WHERE keyword,
        // which the fill queries and the log view append after WHERE.
        Common.LogImpl("4119865596", "Filter:", 0);
        Common.LogImpl("4119865597", starter._varfilter, 0);
        return "";
    }

    /**
     * Entry point used when the page object is created; it runs innerInitialize and returns the
     * instance itself.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    /**
     * Clears the call, mountain, mode and special filter spinners; the date spinners and the
     * operators are left alone.
     */
    public String _killspinner() throws Exception {
        _spn_call._setselectedindex(-1);
        _spn_vomberg._setselectedindex(-1);
        _spn_zumberg._setselectedindex(-1);
        _spn_mode._setselectedindex(-1);
        _spn_bzb_filter._setselectedindex(-1);
        _spn_gma_upload._setselectedindex(-1);
        _spn_flt_qsl_send._setselectedindex(-1);
        return "";
    }

    /**
     * Spinner Voreinstellungen
     */
    public String _logfiltereinstellen() throws Exception {

        // Prepares the filter page for display: it localizes the pseudo-entry labels, refills all
        // lists and restores the selections stored in _filtersi.
        Common.LogImpl("4119406593", "LogFilterEinstellen", 0);

        // The labels must be set before the refill, since _addspinnerdefault and the wildcard test
        // use them.
        _vartxtleer = main._loc._localize("txt_leer");
        _vartxtnichtleer = main._loc._localize("txt_nicht_leer");

        // Refills every spinner first, so the restore below searches the current lists.
        _fill_spinner_norm();

        // ========= SPINNER AUSWAHL =========

        if (_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get("vomBerg"))) > 0) {
            // Only indexes above 0 count; a stored "" would find the blank entry at index 0, so
            // such a value clears the selection instead.
            _spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get("vomBerg"))));
        } else {
            _spn_vomberg._setselectedindex(-1);
        }

        if (_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get("zumBerg"))) > 0) {
            _spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get("zumBerg"))));
        } else {
            _spn_zumberg._setselectedindex(-1);
        }

        if (_spn_call._indexof(BA.ObjectToString(_filtersi.Get("Call"))) > 0) {
            _spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_filtersi.Get("Call"))));
        } else {
            _spn_call._setselectedindex(-1);
        }

        if (_spn_datum._indexof(BA.ObjectToString(_filtersi.Get("Datum"))) > 0) {
            _spn_datum._setselectedindex(_spn_datum._indexof(BA.ObjectToString(_filtersi.Get("Datum"))));
        } else {
            _spn_datum._setselectedindex(-1);
        }

        if (_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get("BisDatum"))) > 0) {
            _spn_bisdatum._setselectedindex(_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get("BisDatum"))));
        } else {
            _spn_bisdatum._setselectedindex(-1);
        }

        if (_spn_mode._indexof(BA.ObjectToString(_filtersi.Get("Mode"))) > 0) {
            _spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_filtersi.Get("Mode"))));
        } else {
            _spn_mode._setselectedindex(-1);
        }

        // "=" sits at index 0 of the von list and fails the > 0 test, so the fallback selects
        // index 0 and the von operator is never left unselected.
        if (_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get("flt_von"))) > 0) {
            _spn_flt_von._setselectedindex(_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get("flt_von"))));
        } else {
            _spn_flt_von._setselectedindex(0);
        }

        if (_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get("flt_bis"))) > 0) {
            _spn_flt_bis._setselectedindex(_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get("flt_bis"))));
        } else {
            _spn_flt_bis._setselectedindex(-1);
        }

        // ========= BAND AUSWAHL =========
        for (int i = 0; i <= _btn_band_liste.getSize() - 1; i++) {
            // Every band found under the filter is added to the selection, so after this step all
            // listed bands count as chosen.
            String sBandTemp = BA.ObjectToString(_btn_band_liste.Get(i));
            _btn_band_liste_select.Add(sBandTemp);
        }

        StringBuilderWrapper sb = new StringBuilderWrapper();
        sb.Initialize();

        for (int i = 0; i <= _btn_band_liste_select.getSize() - 1; i++) {

            if (i > 0) {
                sb.Append(", ");
            }

            sb.Append(BA.ObjectToString(_btn_band_liste_select.Get(i)));
        }

        // The button shows the selected bands joined with ", ".
        _btn_band.setText(sb.ToString());
        return "";
    }

    /**
     * Changing the date sort order refills all spinners so the date lists follow the new
     * direction.
     */
    public String _rb_sortdate_1_selectedchange(boolean nSelected) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public String _rb_sortdate_2_selectedchange(boolean nSelected) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    /**
     * Spinner-Auswahl aus _mapfilter wiederherstellen
     */
    public String _resetspinner() throws Exception {
        // Restores the call, mountain, mode and special filter spinners by text from _mapfilter,
        // after a refill that may have changed their positions.
        _spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_mapfilter.Get("Call"))));
        _spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_mapfilter.Get("vomBerg"))));
        _spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_mapfilter.Get("zumBerg"))));
        _spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_mapfilter.Get("Mode"))));
        _spn_bzb_filter._setselectedindex(_spn_bzb_filter._indexof(BA.ObjectToString(_mapfilter.Get("BzB"))));
        _spn_gma_upload._setselectedindex(_spn_gma_upload._indexof(BA.ObjectToString(_mapfilter.Get("GMA_Upload"))));
        _spn_flt_qsl_send._setselectedindex(_spn_flt_qsl_send._indexof(BA.ObjectToString(_mapfilter.Get("QSL_Send"))));
        return "";
    }

    /**
     * A change of the second date first awaits _warncangedate and refills the spinners only if it
     * returns true.
     */
    public void _spn_bisdatum_selectedindexchanged(int nIndex) throws Exception {
        new ResumableSub_spn_bisDatum_SelectedIndexChanged(this, nIndex).resume(ba, null);
    }

    /**
     * _position keeps the changed index; the sub works on the spinners directly.
     */
    public static class ResumableSub_spn_bisDatum_SelectedIndexChanged extends BA.ResumableSub {
        tablogfilter parent;
        int _position;

        public ResumableSub_spn_bisDatum_SelectedIndexChanged(tablogfilter parent, int nIndex) {
            this.parent = parent;
            _position = nIndex;
        }

        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Suspends until _warncangedate completes; resumption enters state 7,
                        // which stores its Boolean result in _r.
                        Common.WaitFor("complete", ba, this, parent._warncangedate());
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        // In the shown _warncangedate the only completion returns true, so the
                        // refill always runs.
                        if (_r) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._fill_spinner_norm();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 1;
                        // os[0] carries the Boolean result of _warncangedate.
                        _r = (Boolean) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _spn_call_selectedindexchanged(int mIndex) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    /**
     * A change of the first date clears the other spinners, refills the lists and then restores
     * the earlier selections from the snapshot.
     */
    public void _spn_datum_selectedindexchanged(int nIndex) throws Exception {
        new ResumableSub_spn_Datum_SelectedIndexChanged(this, nIndex).resume(ba, null);
    }

    public static class ResumableSub_spn_Datum_SelectedIndexChanged extends BA.ResumableSub {
        tablogfilter parent;
        int _position;

        public ResumableSub_spn_Datum_SelectedIndexChanged(tablogfilter parent, int nIndex) {
            this.parent = parent;
            _position = nIndex;
        }

        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this, parent._warncangedate());
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (_r) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The order matters: clear, refill the lists without the old selections in
                        // the filter, then restore from _mapfilter while it still holds the
                        // snapshot.
                        parent._killspinner();
                        parent._fill_spinner_norm();
                        parent._resetspinner();
                        // The snapshot is cleared after use, so a later _resetspinner finds no
                        // entries.
                        parent._mapfilter.Clear();
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _r = (Boolean) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * A change of the "bis" operator also awaits _warncangedate and then refills the spinners.
     */
    public void _spn_flt_bis_selectedindexchanged(int nIndex) throws Exception {
        new ResumableSub_spn_flt_bis_SelectedIndexChanged(this, nIndex).resume(ba, null);
    }

    public static class ResumableSub_spn_flt_bis_SelectedIndexChanged extends BA.ResumableSub {
        tablogfilter parent;
        int _position;

        public ResumableSub_spn_flt_bis_SelectedIndexChanged(tablogfilter parent, int nIndex) {
            this.parent = parent;
            _position = nIndex;
        }

        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this, parent._warncangedate());
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        if (_r) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._fill_spinner_norm();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 1;
                        _r = (Boolean) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Choosing ">=" sets the other operator to "<=", making the two date spinners a range; then
     * all lists are refilled.
     */
    public String _spn_flt_von_selectedindexchanged(int mIndex) throws Exception {
        // Only ">=" triggers the change; choosing "=" leaves the "bis" operator as it is.
        if (_spn_flt_von._getselecteditem().equals(">=")) {
            _spn_flt_bis._setselectedindex(_spn_flt_bis._indexof("<="));
        }
        _fill_spinner_norm();
        return "";
    }

    public String _spn_mode_selectedindexchanged(int mIndex) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public String _spn_vomberg_selectedindexchanged(int mIndex) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public String _spn_zumberg_selectedindexchanged(int mIndex) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    /**
     * Starts the warning sub and returns it wrapped, so the date handlers can wait for its result.
     */
    public Common.ResumableSubWrapper _warncangedate() throws Exception {
        ResumableSub_WarnCangeDate warn = new ResumableSub_WarnCangeDate(this);
        warn.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), warn);
    }

    /**
     * Warns when other filters are active, copies all current selections into _mapfilter and
     * completes with true.
     */
    public static class ResumableSub_WarnCangeDate extends BA.ResumableSub {
        tablogfilter parent;

        public ResumableSub_WarnCangeDate(tablogfilter parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // Call, mountains and mode count as active above index 0, the blank entry;
                        // the three special spinners count from index 0, so any selection at all
                        // triggers the message.
                        if (parent._spn_call._getselectedindex() > 0
                                || parent._spn_vomberg._getselectedindex() > 0
                                || parent._spn_zumberg._getselectedindex() > 0
                                || parent._spn_mode._getselectedindex() > 0
                                || parent._spn_bzb_filter._getselectedindex() >= 0
                                || parent._spn_gma_upload._getselectedindex() >= 0
                                || parent._spn_flt_qsl_send._getselectedindex() >= 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The message is not awaited, so the snapshot below is taken while it is
                        // still open.
                        B4XViewWrapper.XUI.MsgboxAsync(ba, "Filter werden zurück gesetzt", "");
                        continue;
                    case 4:
                        state = -1;
                        // The map is re-initialized, so only this snapshot's keys remain; the
                        // second date is stored as "DatumBis".
                        parent._mapfilter.Initialize();
                        parent._mapfilter.Put("Datum", parent._spn_datum._getselecteditem());
                        parent._mapfilter.Put("DatumBis", parent._spn_bisdatum._getselecteditem());

                        parent._mapfilter.Put("Call", parent._spn_call._getselecteditem());
                        parent._mapfilter.Put("BzB", parent._spn_bzb_filter._getselecteditem());
                        parent._mapfilter.Put("GMA_Upload", parent._spn_gma_upload._getselecteditem());
                        parent._mapfilter.Put("QSL_Send", parent._spn_flt_qsl_send._getselecteditem());

                        parent._mapfilter.Put("vomBerg", parent._spn_vomberg._getselecteditem());
                        parent._mapfilter.Put("zumBerg", parent._spn_zumberg._getselecteditem());
                        parent._mapfilter.Put("Mode", parent._spn_mode._getselecteditem());
                        parent._mapfilter.Put("flt_von", parent._spn_flt_von._getselecteditem());
                        parent._mapfilter.Put("flt_bis", parent._spn_flt_bis._getselecteditem());
                        // Completing with true lets each waiting date handler run its refill.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    @Override
    public Object callSub(String s, Object o, Object[] os) throws Exception {
        BA.senderHolder.set(o);
        // Only the page creation event is dispatched here; any other name returns SubNotFound.
        if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) os[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
