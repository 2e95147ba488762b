package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;
import anywheresoftware.b4x.object.B4XEncryption;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;

import javafx.scene.text.Font;
import javafx.scene.text.TextBoundsType;

/**
 * All fields, methods and nested classes of the module are static; the resumable subs are created
 * with a null parent, so they reach shared state only through the static fields.
 */
public class servicemodul {
    /**
     * The one module instance; nothing in this file reads it.
     */
    public static servicemodul mostCurrent = new servicemodul();
    /**
     * Runtime context passed to every resume call and used to record caught exceptions through
     * setLastException, which later LastException calls read back.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.servicemodul", null);

    static {
        // When the runtime's class name ends with ShellBA, SHELL and CREATE events are raised,
        // carrying this module's class name and context.
        ba.loadHtSubs(servicemodul.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.servicemodul", ba);
        }
    }

    /**
     * Returns the class itself; _measuremultilinetextheight wraps it in a JavaObject so that the
     * static MeasureMultilineTextHeight can be called by name.
     */
    public static Class<?> getObject() {
        return servicemodul.class;
    }

    public static Common __c = null;
    public static B4XViewWrapper.XUI _xui = null;
    public static JFX _fx = null;
    /**
     * Three-slot scratch array filled by both date formatters. It must be created by
     * _process_globals first, and each call overwrites its contents.
     */
    public static String[] _datumanzeiger = null;
    /**
     * Last formatted date string, kept after each call to _datumformatieren or
     * _datumformatieren_sbw.
     */
    public static String _datumanzeige = "";
    /**
     * File chooser shared by _browse_file and _browse_file_multi; each call initializes it again
     * before setting the folder and the filter.
     */
    public static FileChooserWrapper _fc = null;
    public static DirectoryChooserWrapper _dc = null;
    /**
     * Text label of the spinner dialog; its text is set after the ProgDiagSpin layout is loaded
     * and on every update.
     */
    public static LabelWrapper _lbl_progdiagspin = null;
    /**
     * Circular progress view whose value follows the _wert argument of the spinner methods.
     */
    public static circularprogressbar _cpb = null;
    /**
     * Dialog for the spinner progress; it is initialized once, on first use, with the target view
     * passed at that time.
     */
    public static b4xdialog _cld_progdiagspin = null;
    /**
     * Dialog for the text-only progress; like the other two, it is initialized on first use only.
     */
    public static b4xdialog _cld_progdiagalt = null;
    public static b4xloadingindicator _b4xloadingindicator1 = null;
    /**
     * Label of the text-only progress dialog; the bar and spinner value updaters also read its
     * text when they have to rebuild their own dialogs.
     */
    public static LabelWrapper _lbl_progdiagalt = null;
    /**
     * Web view that receives the generated or passed HTML in both message boxes, after the WebView
     * layout has been loaded into the dialog panel.
     */
    public static WebViewWrapper _webview1 = null;
    /**
     * Background, button and text colors for the list and message dialogs, set in
     * _process_globals.
     */
    public static int _bgc = 0;
    public static int _buttoncolor = 0;
    public static int _textcolor = 0;
    /**
     * Connection for the encrypted setup store; _readsetupmapencoded and _writesetupmapencodet
     * open and close it within each call.
     */
    public static SQL _sql = null;
    /**
     * Setup folder path, computed again by both setup methods before they open the database.
     */
    public static String _fold = "";
    /**
     * Bar of the bar progress dialog; it takes the _wert values passed to the bar methods.
     */
    public static ProgressIndicatorWrapper.ProgressBarWrapper _progbar = null;
    public static LabelWrapper _lbl_progdiagbar = null;
    /**
     * Dialog for the bar progress, initialized once on first use.
     */
    public static b4xdialog _cld_progdiagbar = null;
    /**
     * Module references that this file never assigns; the code below reaches these modules through
     * their static members instead.
     */
    public static cssutils _cssutils = null;
    public static dateutils _dateutils = null;
    public static main _main = null;
    public static dbutils _dbutils = null;
    public static service_zusatz_info _service_zusatz_info = null;
    public static comaputilities _comaputilities = null;
    public static dxcc_modul _dxcc_modul = null;
    public static eqsl_upload _eqsl_upload = null;
    public static get_gma_refs _get_gma_refs = null;
    public static gpx_modul _gpx_modul = null;
    public static gpx_service _gpx_service = null;
    public static karte _karte = null;
    public static loc_service _loc_service = null;
    public static logcheck _logcheck = null;
    public static merge_service _merge_service = null;
    public static setup _setup = null;
    public static starter _starter = null;
    public static b4xcollections _b4xcollections = null;
    public static b4xpages _b4xpages = null;
    public static httputils2service _httputils2service = null;
    public static xuiviewsutils _xuiviewsutils = null;

    /**
     * Returns a whole number derived from _temp by formatting it without decimals and correcting
     * when the formatted value lies above the input.
     */
    public static int _abrunden(double _temp) throws Exception {
        // Formats with no decimal places, removes grouping commas and parses the text back, e.g.
        // 1234.2 becomes "1,234" and then 1234.0.
        double _tmpzah = Double.parseDouble(Common.NumberFormat(_temp, 1, 0).replace(",", ""));
        Common.LogImpl("411468803", "TempZah: " + Common.SmartStringFormatter("", _tmpzah) + "", 0);
        // If the formatted whole number does not exceed the input, it is returned. Otherwise the
        // negative difference is added to the input and the sum truncated: if 2.7 formats as 3,
        // (int)(2.7 + (2.7 - 3)) = (int)2.4 = 2.
        if (_temp - _tmpzah >= 0.0) {
            return (int) _tmpzah;
        }
        return (int) (_temp + (_temp - _tmpzah));
    }

    /**
     * Maps a stored integer flag to a boolean: only 1 gives true, so 0, 2 or -1 all give false.
     */
    public static boolean _bintobool(int _wert) throws Exception {
        try {
            if (_wert != 1) {
                return false;
            }
            return true;
        } catch (Exception e) {
            ba.setLastException(e);
            return false;
        }
    }

    /**
     * Opens a folder chooser modally on the given Form. _initdir is used only when it exists, and
     * _zielform must be a Form or the cast throws. The chosen path is returned directly, with no
     * resumable wrapper.
     */
    public static String _browse_dir(String _title, String _initdir, Object _zielform) throws Exception {
        _dc.Initialize();
        if (File.Exists(_initdir, "")) {
            _dc.setInitialDirectory(_initdir);
        }
        return _dc.Show((Form) _zielform);
    }

    /**
     * Starts the file dialog as a resumable sub. Its body contains no Wait For, so the whole body,
     * the modal dialog included, runs during this first resume call, before the wrapper is
     * returned.
     */
    public static Common.ResumableSubWrapper _browse_file(String _initdir, String _extension, boolean _save,
            Object _zielform) throws Exception {
        ResumableSub_Browse_File rsub = new ResumableSub_Browse_File(null, _initdir, _extension, _save, _zielform);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Shows an open or save dialog, depending on _save, and returns the chosen path.
    public static class ResumableSub_Browse_File extends BA.ResumableSub {
        /**
         * Always null here: the module creates its resumable subs without a parent.
         */
        servicemodul parent;
        String _initdir;
        String _extension;
        boolean _save;
        Object _zielform;

        public ResumableSub_Browse_File(servicemodul parent, String _initdir, String _extension, boolean _save,
                Object _zielform) {
            this.parent = parent;
            this._initdir = _initdir;
            this._extension = _extension;
            this._save = _save;
            this._zielform = _zielform;
        }

        /**
         * Chosen path; reset to empty before the dialog opens and returned as the sub's value.
         */
        String _path = "";

        /**
         * Runs the body as a state machine: each case does one step, sets the next state and
         * loops; state 12 reports the path, and -1 ends the sub.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _fc.Initialize();
                        continue;
                    case 1:
                        // Without an existing _initdir the folder step is skipped, and the dialog
                        // opens at its default folder.
                        state = 6;
                        if (File.Exists(_initdir, "")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        // The dialog starts in the parent of _initdir, so _initdir is expected to
                        // be a file path and the chooser opens in the folder that holds that file.
                        _fc.setInitialDirectory(File.GetFileParent(_initdir));
                        continue;
                    case 6:
                        state = 7;
                        // The filter is labelled with the bare extension and matches "*." plus
                        // that extension, e.g. "adi" gives the pattern "*.adi", so the extension
                        // is passed without a dot.
                        _fc.SetExtensionFilter(_extension,
                                Common.ArrayToList(new Object[]{"*." + Common.SmartStringFormatter("", _extension) + ""}));
                        _path = "";
                        continue;
                    case 7:
                        // Picks the save dialog (state 9) or the open dialog (state 11); both
                        // continue at state 12.
                        state = 12;
                        if (_save) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        _path = _fc.ShowSave((Form) _zielform);
                        continue;
                    case 11:
                        state = 12;
                        _path = _fc.ShowOpen((Form) _zielform);
                        continue;
                    case 12:
                        state = -1;
                        // The dialog's result becomes the completion value that a waiting caller
                        // receives.
                        Common.ReturnFromResumableSub(this, _path);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Synchronous multi-file variant: same folder and filter setup as _browse_file, returning the
     * List from ShowOpenMultiple.
     */
    public static List _browse_file_multi(String _initdir, String _extension, Object _zielform) throws Exception {
        _fc.Initialize();
        if (File.Exists(_initdir, "")) {
            _fc.setInitialDirectory(File.GetFileParent(_initdir));
        }
        _fc.SetExtensionFilter(_extension,
                Common.ArrayToList(new Object[]{"*." + Common.SmartStringFormatter("", _extension) + ""}));
        return _fc.ShowOpenMultiple((Form) _zielform);
    }

    /**
     * Completes a reference while it is typed. _call is the previous field text and _txt the new
     * text, which ends with a space when _chk_refs calls it. Depending on the new length and on
     * prefix lists in starter, it returns _call upper-cased plus "/" or "-"; if no rule applies,
     * it returns _txt unchanged.
     */
    public static String _check_referenz(String _call, String _txt) throws Exception {
        Common.LogImpl("47340033", "check_Referenz", 0);
        Common.LogImpl("47340034", BA.NumberToString(_txt.length()), 0);
        String _return = "";
        // The new length selects the rule: length 2 gives case 0, 3 gives case 1, and so on up to
        // 7 for case 5; any other length leaves _return empty.
        switch (BA.switchObjectToInt(_txt.length(), 2, 3, 4, 5, 6, 7)) {
            case 0:
                // Length 2: a one-character prefix found in _varrefprefix_1 gets "/", e.g. if "F"
                // is in that list, "f" becomes "F/".
                if (starter._varrefprefix_1.IndexOf(_call.toUpperCase()) >= 0) {
                    _return = _call.toUpperCase() + "/";
                }
                break;
            case 1:
                // Length 3: a two-character prefix in any of the three _varrefprefix_2 lists gets
                // "/"; otherwise one found in _variotalist gets "-". If "AB" is in the first list,
                // previous text "ab" becomes "AB/".
                if (starter._varrefprefix_2.IndexOf(_call.toUpperCase()) >= 0
                        || starter._varrefprefix_2_a.IndexOf(_call.toUpperCase()) >= 0
                        || starter._varrefprefix_2_b.IndexOf(_call.toUpperCase()) >= 0) {
                    _return = _call.toUpperCase() + "/";
                } else if (starter._variotalist.IndexOf(_call.toUpperCase()) >= 0) {
                    _return = _call.toUpperCase() + "-";
                }
                break;
            case 2:
                // Length 4: the same scheme for three-character prefixes with the _varrefprefix_3
                // lists and _varcotadllist, plus any text ending in "FF", which gets "-".
                if (starter._varrefprefix_3.IndexOf(_call.toUpperCase()) >= 0
                        || starter._varrefprefix_3_a.IndexOf(_call.toUpperCase()) >= 0
                        || starter._varrefprefix_3_b.IndexOf(_call.toUpperCase()) >= 0) {
                    _return = _call.toUpperCase() + "/";
                } else if (starter._varcotadllist.IndexOf(_call.toUpperCase()) >= 0) {
                    _return = _call.toUpperCase() + "-";
                } else if (_call.toUpperCase().endsWith("FF")) {
                    _return = _call.toUpperCase() + "-";
                }
                break;
            case 3:
                // Length 5: later matches overwrite earlier ones, and all of them append "-". A
                // first character in _varrefprefix_1 with exactly two characters after the "/"
                // qualifies, e.g. "F/AB" becomes "F/AB-". Without a slash indexOf gives -1, so the
                // count equals the whole length and the rule fails.
                if (starter._varrefprefix_1.IndexOf(_call.substring(0, 1).toUpperCase()) >= 0
                        && _call.length() - _call.indexOf("/") - 1 == 2) {
                    _return = _call.toUpperCase() + "-";
                }
                // A text starting with "G" whose slash is followed by "H", with three characters
                // after the slash, also gets "-".
                if (_call.toUpperCase().startsWith("G") && _call.indexOf("/") > 1
                        && _call.length() - _call.indexOf("/") - 1 == 3
                        && _call.toUpperCase().substring(_call.indexOf("/"), _call.indexOf("/") + 2).equals("/H")) {
                    _return = _call.toUpperCase() + "-";
                }
                // Texts ending in "FF" and entries of _vartplist also get "-", overriding any
                // earlier result.
                if (_call.toUpperCase().endsWith("FF")) {
                    _return = _call.toUpperCase() + "-";
                }
                if (starter._vartplist.IndexOf(_call.toUpperCase()) >= 0) {
                    _return = _call.toUpperCase() + "-";
                }
                break;
            case 4:
            case 5:
                // Lengths 6 and 7 need a "/" after the first character. Exactly two characters
                // after it, or three behind a "G…/H" start, give "-", e.g. "AB/CD" becomes
                // "AB/CD-".
                if (_call.indexOf("/") > 0) {
                    if (_call.toUpperCase().startsWith("G") && _call.indexOf("/") > 0
                            && _call.length() - _call.indexOf("/") - 1 == 3
                            && _call.toUpperCase().substring(_call.indexOf("/"), _call.indexOf("/") + 2).equals("/H")) {
                        _return = _call.toUpperCase() + "-";
                    }
                    if (_call.length() - _call.indexOf("/") - 1 == 2) {
                        _return = _call.toUpperCase() + "-";
                    }
                }
                break;
            default:
                break;
        }
        // No rule matched: the caller gets its own new text back, and _chk_refs then writes that
        // unchanged text into the field.
        if (_return.equals("")) {
            Common.LogImpl("47340111", "varReturn leer, Return = neu", 0);
            return _txt;
        }
        Common.LogImpl("47340114", "Return: " + _return, 0);
        return _return;
    }

    /**
     * Classifies one reference string by its shape and returns a type label, or "" when nothing
     * fits. Tests run in order, the first full match wins, and empty input gives "".
     */
    public static String _chk_ref(String _ref) throws Exception {
        String _referenz;
        // Regex.IsMatch must match the whole trimmed text, so "EU-005" gives "IOTA" while "EU-005
        // x" does not.
        if (Regex.IsMatch("(EU|AS|AF|NA|SA|OC|AN)-\\d{3}", _ref.trim().toUpperCase())) {
            _referenz = "IOTA";
        } else if (Regex.IsMatch("[A-Za-z]{2}-\\d{5}", _ref.trim())
                || Regex.IsMatch("\\d{1}[A-Za-z]{1}-\\d{5}", _ref.trim())
                || Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}-\\d{5}", _ref.trim())
                || Regex.IsMatch("[A-Za-z]{1}\\d{1}-\\d{5}", _ref.trim()) && _ref.trim().length() == 8
                || Regex.IsMatch("[A-Za-z]{2}\\d{1}-\\d{5}", _ref.trim())) {
            // Two prefix characters, a dash and five digits, in several letter-digit layouts, e.g.
            // "ab-12345".
            _referenz = "WCA";
        } else if (Regex.IsMatch("[A-Za-z]{2}\\d{4}", _ref.trim())) {
            // Two letters followed directly by four digits, e.g. "AB1234".
            _referenz = "WLOTA";
        } else if (Regex.IsMatch("(L|l)\\d{4}", _ref.trim()) || Regex.IsMatch("(L|l)\\s\\d{4}", _ref.trim())) {
            // An "L" and four digits, with or without one space between them, e.g. "L 1234".
            _referenz = "ILLW";
        } else if (Regex.IsMatch("[A-Za-z]{2}(FF|ff)-\\d{4}", _ref.trim())
                || Regex.IsMatch("\\d{1}[A-Za-z]{1}(FF|ff)-\\d{4}", _ref.trim())
                || Regex.IsMatch("[A-Za-z]{1}(FF|ff)-\\d{4}", _ref.trim())
                || Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}(FF|ff)-\\d{4}", _ref.trim())
                || Regex.IsMatch("[A-Za-z]{1}\\d{1}(FF|ff)-\\d{4}", _ref.trim()) && _ref.trim().length() == 8
                || Regex.IsMatch("[A-Za-z]{2}\\d{1}(FF|ff)-\\d{4}", _ref.trim())) {
            // A prefix, "FF" in either case, a dash and four digits, e.g. "ABFF-0123".
            _referenz = "WWFF";
        } else if (Regex.IsMatch(
                "(BBN|BLB|BOB|BRB|FBN|HBN|HHB|KAB|MVB|NBN|NRB|NSB|OBB|RBN|RPB|SAB|SAR|SAX|SHB|SWB|THB|WBB|WNB|WSB)-\\d{3}",
                _ref.trim().toUpperCase())) {
            // One of the listed three-letter codes, a dash and three digits. This test comes
            // before the generic three-letter rule below, so "BBN-001" is classed "COTA", not
            // "ARLHS".
            _referenz = "COTA";
        } else if (Regex.IsMatch("[A-Za-z]{3}\\s\\d{3}", _ref.trim())) {
            // Three letters and three digits separated by a space; the next branch accepts a dash
            // instead, e.g. "ABC 123" or "ABC-123".
            _referenz = "ARLHS";
        } else if (Regex.IsMatch("[A-Za-z]{3}-\\d{3}", _ref.trim())) {
            _referenz = "ARLHS";
        } else if (Regex.IsMatch("TP[A-Za-z]{2}-\\d{3}", _ref.trim().toUpperCase())) {
            // Upper-cased "TP", two letters, a dash and three digits, e.g. "TPAB-001".
            _referenz = "STPW";
        } else if (Regex.IsMatch(
                "([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
                _ref.trim().toUpperCase())) {
            // Summit shape, e.g. "AB/CD-001". The split uses the trimmed text as typed, not
            // upper-cased, so the association lookup depends on the letter case the user entered.
            String[] _str = Regex.Split("/", _ref.trim());
            try {
                // SOTA associations are known by prefix, everything else with that shape is GMA
                if (starter._sota_assoz.ContainsKey(_str[0])) {
                    _referenz = "SOTA";
                } else {
                    _referenz = "GMA";
                }
            } catch (Exception e) {
                // Any failure in the association lookup is logged and falls back to "GMA".
                ba.setLastException(e);
                Common.LogImpl("49764910", "chk_Ref Error", 0);
                Common.LogImpl("49764911", BA.ObjectToString(Common.LastException(ba)), 0);
                _referenz = "GMA";
            }
        } else if (Regex.IsMatch("(X|x)\\d{5}", _ref.trim())) {
            // An "X" and five digits, e.g. "X12345".
            _referenz = "MOTA";
        } else {
            _referenz = "";
        }
        Common.LogImpl("49764920",
                "Ref: " + Common.SmartStringFormatter("", _ref) + " -> " + Common.SmartStringFormatter("", _referenz) + "", 0);
        return _referenz;
    }

    /**
     * Watches edits of a reference text field. When the last reference has just gained a trailing
     * space, it asks _check_referenz to complete it and writes the result into _txt. In
     * ";"-separated lists only the last segment of each text is compared, and the old segments
     * before it are kept as a prefix. It always returns "", so its only effect is the setText on
     * _txt.
     */
    public static String _chk_refs(String _neu, String _alt, TextInputControlWrapper.TextFieldWrapper _txt)
            throws Exception {
        Common.LogImpl("47274497",
                "Chk_Refs:\n\talt: +" + Common.SmartStringFormatter("", _alt) + "+ "
                + Common.SmartStringFormatter("", _alt.length()) + "\n\tneu: +"
                + Common.SmartStringFormatter("", _neu) + "+ "
                + Common.SmartStringFormatter("", _neu.length()) + "", 0);
        String _tmpref_check = "";
        String _refalt = "";
        String _tmpreficheck = "";
        String _refalt_vorhanden = "";
        // Multi-reference text. If it ends with ";", nothing is checked, because _tmpref_check
        // stays empty and cannot end with a space.
        if (_neu.contains(";")) {
            Common.LogImpl("47274504", "neu Contains ;", 0);
            if (!_neu.endsWith(";")) {
                Common.LogImpl("47274506", "end with ; false", 0);
                String[] _tmpref = Regex.Split(";", _neu);
                String[] _vref = Regex.Split(";", _alt);
                // Last segment of the new and the old text, e.g. new "EU-005;AB " and old
                // "EU-005;AB" give "AB " and "AB".
                _tmpref_check = _tmpref[_tmpref.length - 1];
                _refalt = _vref[_vref.length - 1];
                Common.LogImpl("47274513", "Neu", 0);
                for (int _i = 0; _i <= _tmpref.length - 1; _i++) {
                    Common.LogImpl("47274515",
                            "" + Common.SmartStringFormatter("", _i) + ", "
                            + Common.SmartStringFormatter("", _tmpref[_i]) + "", 0);
                }
                Common.LogImpl("47274518", "alt", 0);
                StringBuilderWrapper _sbref = new StringBuilderWrapper();
                _sbref.Initialize();
                // all old references except the last one
                for (int _vai = 0; _vai <= _vref.length - 2; _vai++) {
                    _sbref.Append(_vref[_vai]).Append(";");
                    Common.LogImpl("47274523",
                            "" + Common.SmartStringFormatter("", _vai) + ", "
                            + Common.SmartStringFormatter("", _vref[_vai]) + "", 0);
                }
                // The old segments except the last, each followed by ";", e.g. "EU-005;"; empty
                // when the old text has only one segment.
                _refalt_vorhanden = _sbref.ToString();
            } else {
                _refalt_vorhanden = _neu;
            }
        } else {
            // Single reference: the whole new and old texts are compared.
            _tmpref_check = _neu;
            _refalt = _alt;
        }
        Common.LogImpl("47274534",
                "Chk_Refs, txt_:\n\talt: +" + Common.SmartStringFormatter("", _refalt) + "+ "
                + Common.SmartStringFormatter("", _refalt.length()) + "\n\tneu: +"
                + Common.SmartStringFormatter("", _tmpref_check) + "+ "
                + Common.SmartStringFormatter("", _tmpref_check.length()) + "\n\tvorhanden: +"
                + Common.SmartStringFormatter("", _refalt_vorhanden) + "+ "
                + Common.SmartStringFormatter("", _refalt_vorhanden.length()) + "", 0);
        // Completion runs only when the new last segment ends with a space, is at most 7
        // characters long and an old segment exists; the length switch in _check_referenz covers
        // lengths 2 to 7.
        if (_tmpref_check.endsWith(" ") && _tmpref_check.length() <= 7 && _refalt.length() >= 1) {
            _tmpreficheck = _check_referenz(_refalt, _tmpref_check);
        }
        // An empty or single-space answer leaves the field alone; otherwise the text is set, e.g.
        // prefix "EU-005;" plus "AB/" gives "EU-005;AB/".
        if (!_tmpreficheck.equals("") && !_tmpreficheck.equals(" ")) {
            Common.LogImpl("47274582", "txt_replace <>''", 0);
            // The kept prefix is used only when the old text already contained a ";".
            if (_alt.contains(";")) {
                Common.LogImpl("47274584", "alt contains ;", 0);
                _txt.setText(_refalt_vorhanden + _tmpreficheck);
            } else {
                Common.LogImpl("47274587", "lbl=replace ;", 0);
                _txt.setText(_tmpreficheck);
            }
        }
        return "";
    }

    public static boolean _chkcommentcontadif(String _tmpcommentdetail) throws Exception {
        // an ADIF tag looks like <name:length>
        Regex.MatcherWrapper _m = Regex.Matcher("<[A-Za-z]+:\\d{1,3}>", _tmpcommentdetail);
        // Find searches anywhere, so one tag among other words is enough: "nice
        // <gridsquare:4>AB12" gives true, "a:b" gives false.
        if (_m.Find()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the maps differ: a different size, a key of the old map missing in the new
     * one, or a value that is not equal. Equal sizes with every old key present also rule out
     * extra new keys. Values compare with equals, so 1 and "1" differ; two empty maps give false.
     */
    public static boolean _comp_map(Map _altwerteps, Map _neuwertemap) throws Exception {
        if (_altwerteps.getSize() != _neuwertemap.getSize()) {
            return true;
        }
        for (int _i = 0; _i <= _altwerteps.getSize() - 1; _i++) {
            if (!_neuwertemap.ContainsKey(_altwerteps.GetKeyAt(_i))) {
                return true;
            }
            if (!_neuwertemap.Get(_altwerteps.GetKeyAt(_i)).equals(_altwerteps.GetValueAt(_i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the current local date and time in three forms: "Date" as yyyyMMdd, "Time" as HH:mm
     * with zero-padded hour and minute, and "All" as both joined by _trenn, e.g. _trenn " " gives
     * "yyyyMMdd HH:mm".
     */
    public static Map _datum_ymd(String _trenn) throws Exception {
        Map _return = new Map();
        // Now is read once and reused for every part, so all parts come from the same instant even
        // if a minute boundary passes during the method.
        String _jetzt = BA.NumberToString(DateTime.getNow());
        String _jahr = BA.NumberToString(DateTime.GetYear((long) Double.parseDouble(_jetzt)));
        // NumberFormat2 with two minimum integer digits and no grouping pads to two digits, e.g.
        // month 3 becomes "03".
        String _monat = Common.NumberFormat2(DateTime.GetMonth((long) Double.parseDouble(_jetzt)), 2, 0, 0, false);
        String _tag = Common.NumberFormat2(DateTime.GetDayOfMonth((long) Double.parseDouble(_jetzt)), 2, 0, 0, false);
        String _stunde = Common.NumberFormat2(DateTime.GetHour((long) Double.parseDouble(_jetzt)), 2, 0, 0, false);
        String _minute = Common.NumberFormat2(DateTime.GetMinute((long) Double.parseDouble(_jetzt)), 2, 0, 0, false);
        _return.Initialize();
        _return.Put("Date", _jahr + _monat + _tag);
        _return.Put("Time", _stunde + ":" + _minute);
        _return.Put("All", _jahr + _monat + _tag + _trenn + _stunde + ":" + _minute);
        return _return;
    }

    /**
     * Reorders a yyyyMMdd string into the display order found by _datumformatservice. Year, month
     * and day go to the slots named by the stored positions, and the slots are joined with
     * _vardatumtrenn. For a day-first pattern with "." the positions are year 2, month 1, day 0,
     * so "YYYYMMDD" becomes "DD.MM.YYYY". The input needs at least six characters, or substring
     * throws.
     */
    public static String _datumformatieren(String _date) throws Exception {
        _datumanzeiger[starter._vardatumposy] = _date.substring(0, 4);
        _datumanzeiger[starter._vardatumposm] = _date.substring(4, 6);
        _datumanzeiger[starter._vardatumposd] = _date.substring(6);
        _datumanzeige = _datumanzeiger[0] + starter._vardatumtrenn + _datumanzeiger[1] + starter._vardatumtrenn
                + _datumanzeiger[2];
        return _datumanzeige;
    }

    /**
     * Always builds the order day, month, year, whatever the stored positions are; only the
     * separator comes from starter, so "YYYYMMDD" with "/" gives "DD/MM/YYYY".
     */
    public static String _datumformatieren_sbw(String _datum) throws Exception {
        _datumanzeiger[2] = _datum.substring(0, 4);
        _datumanzeiger[1] = _datum.substring(4, 6);
        _datumanzeiger[0] = _datum.substring(6);
        _datumanzeige = _datumanzeiger[0] + starter._vardatumtrenn + _datumanzeiger[1] + starter._vardatumtrenn
                + _datumanzeiger[2];
        return _datumanzeige;
    }

    /**
     * Derives the display separator and the year, month and day positions from the platform date
     * pattern and stores them in starter for _datumformatieren and _testdate; it returns "" and
     * acts only through those fields.
     */
    public static String _datumformatservice() throws Exception {
        byte _tmppos = 0;
        String _tmpdtpattern = DateTime.getDateFormat();
        // find the separator and the length of the first date field
        for (int _i = 1; _i <= 5; _i++) {
            // Each examined character is stored as the separator. If none of the first five is "."
            // or "/", the fifth character stays in _vardatumtrenn and _tmppos stays 0; for
            // "yyyy-MM-dd" that leaves "-" and changes no position. A pattern shorter than five
            // characters makes substring throw.
            starter._vardatumtrenn = _tmpdtpattern.substring(_i - 1, _i);
            if (starter._vardatumtrenn.equals(".") || starter._vardatumtrenn.equals("/")) {
                // The separator is escaped for the regex split, because "." alone would match any
                // character. The first field has length 2 when day or month comes first and 4 when
                // the year does.
                _tmppos = (byte) Regex.Split("\\" + _tmpdtpattern.substring(_i - 1, _i), DateTime.getDateFormat())[0].length();
                break;
            }
        }
        switch (BA.switchObjectToInt(_tmppos, (byte) 2, (byte) 4)) {
            case 0: {
                // Day or month first: the first letter decides and the year goes last.
                // "dd.MM.yyyy" gives day 0, month 1, year 2; "MM/dd/yyyy" gives month 0, day 1.
                _tmpdtpattern = DateTime.getDateFormat().substring(0, 1);
                starter._vardatumposy = 2;
                switch (BA.switchObjectToInt(_tmpdtpattern.toLowerCase(), "d", "m")) {
                    case 0:
                        starter._vardatumposd = 0;
                        starter._vardatumposm = 1;
                        break;
                    case 1:
                        starter._vardatumposd = 1;
                        starter._vardatumposm = 0;
                        break;
                    default:
                        break;
                }
                break;
            }
            case 1: {
                // Year first: the letter at index 5, right after "yyyy" and the separator, tells
                // whether day or month follows, e.g. "yyyy/MM/dd" has "M" there, which gives month
                // 1 and day 2.
                _tmpdtpattern = DateTime.getDateFormat().substring(5, 6);
                starter._vardatumposy = 0;
                switch (BA.switchObjectToInt(_tmpdtpattern.toLowerCase(), "d", "m")) {
                    case 0:
                        starter._vardatumposd = 1;
                        starter._vardatumposm = 2;
                        break;
                    case 1:
                        starter._vardatumposd = 2;
                        starter._vardatumposm = 1;
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
        return "";
    }

    /**
     * Filters _originalitems into _mainlistview by case-insensitive substring. When at most 10
     * entries are shown, it tops the list up from the Berge table in BergePos.db. Depending on
     * _chkonlygernummain, the extra rows are listed one per line or summed up in one hint line.
     * Database errors are logged, and the filtered list stays as it is. Returns "".
     */
    public static String _executelistview_1(String _searchtxt, List _originalitems, ListViewWrapper _mainlistview,
            boolean _chkonlygernummain) throws Exception {
        Common.LogImpl("47405569",
                "Execute List View Main: " + Common.SmartStringFormatter("", _searchtxt) + ", "
                + Common.SmartStringFormatter("", _chkonlygernummain) + "", 0);
        String _strfilter = "";
        SQL _tmpsql = null;
        // The view is emptied first, so each call rebuilds the list from the full original items.
        _mainlistview.getItems().Clear();
        for (int _i = 0; _i <= _originalitems.getSize() - 1; _i++) {
            String _tmpstr = BA.ObjectToString(_originalitems.Get(_i));
            if (_tmpstr.toUpperCase().contains(_searchtxt.toUpperCase())) {
                _mainlistview.getItems().Add(_tmpstr);
            }
        }
        // Extra database rows are fetched only for short result lists and only when the database
        // file exists in starter._pfad_service.
        if (_mainlistview.getItems().getSize() <= 10) {
            if (File.Exists(starter._pfad_service, "BergePos.db")) {
                try {
                    if (_mainlistview.getItems().getSize() > 0) {
                        // Builds a NOT LIKE chain for the summit references already shown, so the
                        // query does not list them again; _extract_gma supplies the rest of the
                        // fragment, e.g. " AND Berg NOT LIKE '%AB/CD-001%'".
                        String _gmafilter = _extract_gma(_mainlistview.getItems());
                        if (!_gmafilter.equals("")) {
                            _strfilter = " AND Berg NOT LIKE '%" + _gmafilter;
                        }
                    }
                    Common.LogImpl("47405589", "Str Filter: " + _strfilter, 0);
                    _tmpsql = new SQL();
                    _tmpsql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
                    // The same fragment follows each LIKE. SQL evaluates AND before OR, so the NOT
                    // IN subquery binds only to the Berg branch. GROUP BY Cmt keeps one row per
                    // comment, and LIMIT caps the rows at 15.
                    String _strsql = "SELECT Berg, Cmt\nFROM Berge\nWHERE Cmt LIKE ? " + Common.SmartStringFormatter("", _strfilter)
                            + " \n   Or Berg LIKE ? " + Common.SmartStringFormatter("", _strfilter)
                            + " \n   And (Berg, Cmt) Not IN (\n   Select Berg, Cmt\n   FROM Berge\n   WHERE Cmt LIKE ? "
                            + Common.SmartStringFormatter("", _strfilter)
                            + ")\n   GROUP by Cmt ORDER BY Cmt ASC LIMIT 15";
                    // All three placeholders get the search text wrapped in %, so a match may sit
                    // anywhere in the column.
                    String _likearg = "%" + _searchtxt + "%";
                    List _l = new List();
                    // Each row comes back as a String array holding Berg and Cmt, in select order.
                    _l.Initialize2(dbutils._executememorytable(_tmpsql, _strsql,
                            new String[]{_likearg, _likearg, _likearg}, 0));
                    Common.LogImpl("47405610",
                            "Size von l: " + Common.SmartStringFormatter("", _l.getSize()) + "", 0);
                    if (_l.getSize() > 0) {
                        // When the flag is set, a header line comes first and then each row as
                        // "Berg; Cmt"; otherwise only one line with the number of rows is added.
                        if (_chkonlygernummain) {
                            _mainlistview.getItems().Add("---- folgendes sind \"nur\" GMA usw. ----");
                            for (int _i = 0; _i <= _l.getSize() - 1; _i++) {
                                String[] _s = (String[]) _l.Get(_i);
                                _mainlistview.getItems().Add("" + Common.SmartStringFormatter("", _s[0]) + "; "
                                        + Common.SmartStringFormatter("", _s[1]) + "");
                            }
                        } else {
                            _mainlistview.getItems().Add("-> weitere "
                                    + Common.SmartStringFormatter("", _l.getSize()) + " von GMA?");
                        }
                    }
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("47405623", BA.ObjectToString(Common.LastException(ba)), 0);
                }
                _tmpsql.Close();
            }
        }
        return "";
    }

    /**
     * Returns the first summit-style reference found anywhere in the text, e.g. "peak AB/CD-001
     * today" gives "AB/CD-001", or "" when there is none. Unlike _chk_ref, it searches inside the
     * text instead of matching it whole.
     */
    public static String _ext_gma_ref(String _txt) throws Exception {
        String _return = "";
        Regex.MatcherWrapper _m = Regex.Matcher(
                "([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
                _txt);
        // The pattern cannot match an empty string, so the loop ends at the first match.
        while (_m.Find()) {
            _return = _m.getMatch().trim();
            if (!_return.equals("")) {
                break;
            }
        }
        return _return;
    }

    /**
     * Same search as _ext_gma_ref, applied to _txtsanselect: returns the first summit-style
     * reference found there, or "".
     */
    public static String _ext_locator(String _loctmp, String _txtsanselect) throws Exception {
        String _return = "";
        Regex.MatcherWrapper _m = Regex.Matcher(
                "([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
                _txtsanselect);
        while (_m.Find()) {
            _return = _m.getMatch().trim();
            if (!_return.equals("")) {
                break;
            }
        }
        return _return;
    }

    /**
     * Returns the first fragment of the text that _chk_ref can classify, or "" when no fragment
     * qualifies.
     */
    public static String _ext_ref(String _text) throws Exception {
        // Candidate buffer. The counter is a byte, so at most 127 candidates can be stored before
        // the index turns negative and the store throws.
        String[] _vatmpstr = new String[200];
        Arrays.fill(_vatmpstr, "");
        byte _u = 0;
        // collect every ";"-separated part and each of its space-separated words
        String[] _vatmpronsplitt = Regex.Split(";", _text);
        for (int _stpl = 0; _stpl <= _vatmpronsplitt.length - 1; _stpl++) {
            // Each whole part is queued before its words, so a reference with an inner space such
            // as "L 1234" is found as a whole. "EU-005; see ABFF-0123" yields "EU-005", "EU-005",
            // "see ABFF-0123", "see", "ABFF-0123".
            _vatmpstr[_u] = _vatmpronsplitt[_stpl].trim();
            _u++;
            String[] _words = Regex.Split(" ", _vatmpronsplitt[_stpl].trim());
            for (int _s = 0; _s <= _words.length - 1; _s++) {
                _vatmpstr[_u] = _words[_s].trim();
                _u++;
            }
        }
        String _tmpstr = "";
        // Candidates are tested in that order, and the first classified one is returned.
        for (int _stpl = 0; _stpl <= _u - 1; _stpl++) {
            if (!_chk_ref(_vatmpstr[_stpl]).equals("")) {
                _tmpstr = _vatmpstr[_stpl];
                break;
            }
        }
        return _tmpstr;
    }

    /**
     * Like _ext_ref, but a summit-style reference found anywhere in the text wins first, even
     * inside a longer word; only when there is none are the ";" parts and words scanned.
     */
    public static String _ext_ref_f_karte(String _txt) throws Exception {
        String _tmpgma = _ext_gma_ref(_txt);
        if (!_tmpgma.equals("")) {
            return _tmpgma;
        }
        String[] _ref = new String[200];
        Arrays.fill(_ref, "");
        byte _u = 0;
        String[] _vatmpronsplitt = Regex.Split(";", _txt);
        for (int _stpl = 0; _stpl <= _vatmpronsplitt.length - 1; _stpl++) {
            _ref[_u] = _vatmpronsplitt[_stpl].trim();
            _u++;
            String[] _words = Regex.Split(" ", _vatmpronsplitt[_stpl].trim());
            for (int _s = 0; _s <= _words.length - 1; _s++) {
                _ref[_u] = _words[_s].trim();
                _u++;
            }
        }
        String _tmpstr = "";
        for (int _stpl = 0; _stpl <= _u - 1; _stpl++) {
            if (!_chk_ref(_ref[_stpl]).equals("")) {
                _tmpstr = _ref[_stpl];
                break;
            }
        }
        return _tmpstr;
    }

    /**
     * Classifies every candidate fragment and returns a map from type label to fragment. When
     * several fragments share a type, only the last is kept, since Put replaces: "EU-005;AS-010"
     * gives "IOTA" -> "AS-010".
     */
    public static Map _ext_ref_map(String _txt) throws Exception {
        String[] _ref = new String[200];
        Arrays.fill(_ref, "");
        byte _u = 0;
        String[] _vatmpronsplitt = Regex.Split(";", _txt);
        Map _return = new Map();
        _return.Initialize();
        _return.Clear();
        for (int _stpl = 0; _stpl <= _vatmpronsplitt.length - 1; _stpl++) {
            _ref[_u] = _vatmpronsplitt[_stpl].trim();
            _u++;
            String[] _words = Regex.Split(" ", _vatmpronsplitt[_stpl].trim());
            for (int _s = 0; _s <= _words.length - 1; _s++) {
                _ref[_u] = _words[_s].trim();
                _u++;
            }
        }
        for (int _stpl = 0; _stpl <= _u - 1; _stpl++) {
            String _tmpref = _chk_ref(_ref[_stpl]);
            if (!_tmpref.equals("")) {
                _return.Put(_tmpref, _ref[_stpl]);
            }
        }
        return _return;
    }

    /**
     * Builds the tail of a SQL NOT LIKE chain from the first summit reference in each list item;
     * items without one are skipped. Two items give "AB/CD-001%' AND Berg NOT LIKE '%AB/CD-002%'",
     * which the caller prefixes with " AND Berg NOT LIKE '%". With no match at all the result is
     * "".
     */
    public static String _extract_gma(List _tmplistclgma) throws Exception {
        StringBuilderWrapper _sbtmp = new StringBuilderWrapper();
        _sbtmp.Initialize();
        for (int _r = 0; _r <= _tmplistclgma.getSize() - 1; _r++) {
            Regex.MatcherWrapper _m = Regex.Matcher(
                    "([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
                    BA.ObjectToString(_tmplistclgma.Get(_r)));
            while (_m.Find()) {
                String _tmpstr = _m.getMatch().trim();
                if (_tmpstr.equals("")) {
                    continue;
                }
                if (_sbtmp.getLength() > 0) {
                    _sbtmp.Append("%' AND Berg NOT LIKE '%");
                }
                _sbtmp.Append(_tmpstr);
                // Only the first reference of each item is used.
                break;
            }
        }
        if (_sbtmp.getLength() > 0) {
            // The last pattern and its quote are closed only when something was appended.
            _sbtmp.Append("%'");
        }
        return _sbtmp.ToString();
    }

    public static String _gendateiname() throws Exception {
        // Subtracts the time-zone offset in hours, so the file name follows UTC.
        // With an offset of +2, two hours are taken off.
        return _gendateiname2((long) (DateTime.getNow() - DateTime.TicksPerHour * DateTime.getTimeZoneOffset()));
    }

    /**
     * Builds the log database file name for the given tick value from the save mode and file name
     * format chosen on the setup page. Day and month are zero-padded, while the week number from
     * _getweekofyear is not. Names end in ".db"; an unknown mode index gives "".
     */
    public static String _gendateiname2(long _datenow) throws Exception {
        String _tmpstrdt = "";
        String _jahr = BA.NumberToString(DateTime.GetYear(_datenow));
        String _monat = Common.NumberFormat2(DateTime.GetMonth(_datenow), 2, 0, 0, false);
        String _tag = Common.NumberFormat2(DateTime.GetDayOfMonth(_datenow), 2, 0, 0, false);
        String _woche = BA.NumberToString(_getweekofyear(_datenow));
        // The mode spinner index maps to cases out of order: index 3 gives case 0 (name with day),
        // 2 gives case 1 (week), 1 gives case 2 (month), 0 gives case 3 (year only) and 4 gives
        // case 4 (custom name).
        switch (BA.switchObjectToInt(main._setuppage._spinnersavemode._getselectedindex(), 3, 2, 1, 0, 4)) {
            case 0:
                // Only the exact day-first format item puts day, month, year in that order; any
                // other item gives year, month, day, i.e. prefix_YYYY_MM_DD.db.
                switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_dd_mm_yyyy")) {
                    case 0:
                        _tmpstrdt = "UDXLog_" + _tag + "_" + _monat + "_" + _jahr + ".db";
                        break;
                    default:
                        _tmpstrdt = "UDXLog_" + _jahr + "_" + _monat + "_" + _tag + ".db";
                        break;
                }
                break;
            case 1:
                // Week names put the year first only for that exact item; otherwise the week comes
                // first, so week 7 gives prefix_YYYY_7.db or prefix_7_YYYY.db.
                switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_yyyy_ww")) {
                    case 0:
                        _tmpstrdt = "UDXLog_" + _jahr + "_" + _woche + ".db";
                        break;
                    default:
                        _tmpstrdt = "UDXLog_" + _woche + "_" + _jahr + ".db";
                        break;
                }
                break;
            case 2:
                // Month names follow the same rule: year first only for that exact item, otherwise
                // month first, giving prefix_YYYY_MM.db or prefix_MM_YYYY.db.
                switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_yyyy_mm")) {
                    case 0:
                        _tmpstrdt = "UDXLog_" + _jahr + "_" + _monat + ".db";
                        break;
                    default:
                        _tmpstrdt = "UDXLog_" + _monat + "_" + _jahr + ".db";
                        break;
                }
                break;
            case 3:
                _tmpstrdt = "UDXLog_" + _jahr + ".db";
                break;
            case 4:
                // Custom name from the setup label, with ".db" appended unless it already ends
                // that way in any letter case; an empty label gives a fixed default name.
                if (!main._setuppage._lbl_dateinamein.getText().equals("")) {
                    if (main._setuppage._lbl_dateinamein.getText().toLowerCase().endsWith(".db")) {
                        _tmpstrdt = main._setuppage._lbl_dateinamein.getText();
                    } else {
                        _tmpstrdt = main._setuppage._lbl_dateinamein.getText() + ".db";
                    }
                } else {
                    _tmpstrdt = "UDXLog_Logfile.db";
                }
                break;
            default:
                break;
        }
        return _tmpstrdt;
    }

    /**
     * Picks the callsign out of a slash-separated station string: the last part that fully matches
     * one of two callsign shapes wins, so a short suffix like "P" or a bare prefix of letters and
     * one digit is skipped. Text that starts with "D" and ends in "/t", in any case, is returned
     * unchanged. If no part matches, the result is "".
     */
    public static String _getcall(String _coalle) throws Exception {
        String _call = "";
        String[] _call1 = Regex.Split("/", _coalle.trim());
        if (_coalle.toUpperCase().startsWith("D") && _coalle.toLowerCase().endsWith("/t")) {
            _call = _coalle;
        } else {
            // the last part that looks like a callsign wins
            for (int _i4 = 0; _i4 <= _call1.length - 1; _i4++) {
                // The shapes are one or two letters, one or two digits and one to four letters, or
                // digit, letter, digit and one to four letters.
                if (Regex.IsMatch("[A-Za-z]{1,2}\\d{1,2}[A-Za-z]{1,4}", _call1[_i4])
                        || Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}[A-Za-z]{1,4}", _call1[_i4])) {
                    _call = _call1[_i4];
                }
            }
        }
        return _call;
    }

    /**
     * Reads the default JVM locale through reflection and returns its country code, e.g. "DE";
     * Locale.getCountry returns "" when the locale has no country.
     */
    public static String _getcountry() throws Exception {
        Reflection _rl = new Reflection();
        _rl.Target = _rl.RunStaticMethod("java.util.Locale", "getDefault", (Object[]) Common.Null,
                (String[]) Common.Null);
        String _ret = BA.ObjectToString(_rl.RunMethod("getCountry"));
        _rl = (Reflection) Common.Null;
        return _ret;
    }

    /**
     * Returns the gridsquare value of an ADIF-style string, or "" when that field is missing. The
     * parsing matches _trennadif, so "<mode:2>CW<gridsquare:4>AB12" gives "AB12".
     */
    public static String _getlocator(String _txtgpxdetail) throws Exception {
        Map _tmpmap = new Map();
        _tmpmap.Initialize();
        String[] _tmpstr = Regex.Split("<", _txtgpxdetail);
        // Part 0 is the text before the first "<" and is skipped; every later part needs a ":" or
        // substring throws.
        for (int _i = 1; _i <= _tmpstr.length - 1; _i++) {
            _tmpmap.Put(_tmpstr[_i].substring(0, _tmpstr[_i].indexOf(":")).toLowerCase(),
                    _tmpstr[_i].substring(_tmpstr[_i].indexOf(">") + 1));
        }
        return BA.ObjectToString(_tmpmap.GetDefault("gridsquare", ""));
    }

    /**
     * Same parsing as _getlocator, returning the my_gridsquare value instead.
     */
    public static String _getmylocator(String _txtgpxdetail) throws Exception {
        Map _tmpmap = new Map();
        _tmpmap.Initialize();
        String[] _tmpstr = Regex.Split("<", _txtgpxdetail);
        for (int _i = 1; _i <= _tmpstr.length - 1; _i++) {
            _tmpmap.Put(_tmpstr[_i].substring(0, _tmpstr[_i].indexOf(":")).toLowerCase(),
                    _tmpstr[_i].substring(_tmpstr[_i].indexOf(">") + 1));
        }
        return BA.ObjectToString(_tmpmap.GetDefault("my_gridsquare", ""));
    }

    /**
     * Weeks start on Sunday and week 1 holds January 1. _jan1weekday is the weekday of January 1, 0 for
     * Sunday. If January 1 is a Wednesday (_jan1weekday = 3), day 5 gives floor((4 + 3) / 7) + 1 = 2.
     */
    public static int _getweekofyear(long _date) throws Exception {
        // dateutils._setdate gives January 1 of the same year; GetDayOfWeek counts Sunday as 1,
        // hence the minus one.
        int _jan1weekday = DateTime.GetDayOfWeek(dateutils._setdate(DateTime.GetYear(_date), 1, 1)) - 1;
        return (int) (Common.Floor((DateTime.GetDayOfYear(_date) - 1 + _jan1weekday) / 7.0) + 1.0);
    }

    /**
     * Turns an HTTP error message into a localized user text. Checks run in order on the
     * lower-cased message, and the first hit decides. Only module "GPX_DL" gets its own texts for
     * TLS handshake and host lookup failures, each preceded by a newline. An unmatched message
     * gives the generic txt_err_code_5 text.
     */
    public static String _http_err_check(String _err, String _modul) throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        // An error containing "SSLHandshakeException" from "GPX_DL" yields a newline,
        // txt_err_code_1, a newline and txt_err_code_2.
        if (_err.toLowerCase().contains("sslhandshakeexception")) {
            switch (BA.switchObjectToInt(_modul, "GPX_DL")) {
                case 0:
                    _sb.Append("\n");
                    _sb.Append(main._loc._localize("txt_err_code_1")).Append("\n");
                    _sb.Append(main._loc._localize("txt_err_code_2"));
                    break;
                default:
                    _sb.Append(main._loc._localize("txt_err_code_6"));
                    break;
            }
        } else if (_err.toLowerCase().contains("unable to resolve host")) {
            switch (BA.switchObjectToInt(_modul, "GPX_DL")) {
                case 0:
                    _sb.Append("\n");
                    _sb.Append(main._loc._localize("txt_err_code_3"));
                    break;
                default:
                    _sb.Append(main._loc._localize("txt_err_code_4"));
                    break;
            }
        } else if (_err.toLowerCase().contains("permission denied")) {
            _sb.Append(main._loc._localize("txt_err_code_7"));
        } else if (_err.toLowerCase().contains("assets folder")) {
            // This branch uses a literal text instead of a localized key.
            _sb.Append("Assets Folder, keine Schreibrechte");
        } else {
            _sb.Append(main._loc._localize("txt_err_code_5"));
        }
        return _sb.ToString();
    }

    /**
     * Renders a list as a complete HTML page. Plain entries become "<br>" lines, and String arrays
     * supply text plus a format flag, where "-" puts the text into a bullet list. An empty list
     * gives "", not an empty page. Text is inserted without escaping; _msgbox_html instead filters
     * it through _processtextwithattributes first.
     */
    public static String _list_to_html(List _eing, String _titeinfo) throws Exception {
        Common.LogImpl("411206657", "list_to_html", 0);
        boolean _offenliste = false;
        StringBuilderWrapper _html = new StringBuilderWrapper();
        _html.Initialize();
        if (_eing.getSize() > 0) {
            // The page title is a fixed prefix followed by _titeinfo; the body follows.
            _html.Append("\n<!DOCTYPE html Public \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n   <html>\n\t\t<head>\n\t\t<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">\n\t\t<title>UDXLog "
                    + Common.SmartStringFormatter("", _titeinfo) + "</title>\n\t\t</head>\n\t<body>\n");
            for (int _ii = 0; _ii <= _eing.getSize() - 1; _ii++) {
                String _str = "";
                String[] _str_tn = new String[2];
                Arrays.fill(_str_tn, "");
                // entries are either plain strings or {text, format} arrays, format "-" means list item
                if (Common.GetType(_eing.Get(_ii)).startsWith("[")) {
                    // Array entries need at least two elements; a null or "null" text or format
                    // becomes empty.
                    String[] _tmp_str_tn = (String[]) _eing.Get(_ii);
                    if (_tmp_str_tn[0] != null && !_tmp_str_tn[0].toLowerCase().equals("null")) {
                        _str = _tmp_str_tn[0];
                    } else {
                        _str_tn[0] = "";
                    }
                    if (_tmp_str_tn[1] != null && !_tmp_str_tn[1].toLowerCase().equals("null")) {
                        _str_tn[1] = _tmp_str_tn[1];
                    } else {
                        _str_tn[1] = "";
                    }
                } else {
                    _str = BA.ObjectToString(_eing.Get(_ii));
                    _str_tn[1] = "";
                }
                _str_tn[0] = _str;
                // A non-bullet entry first closes an open bullet list. ["a","-"], ["b","-"], "c"
                // give "<ul>", "<li>a</li>", "<li>b</li>", then "</ul><br>c".
                if (!_str_tn[1].trim().equals("-") && _offenliste) {
                    _html.Append("</ul>");
                    _offenliste = false;
                }
                if (_str_tn[1] == null) {
                    _html.Append("<br>").Append(_str_tn[0]).Append("\n");
                } else {
                    switch (BA.switchObjectToInt(_str_tn[1].trim(), "-")) {
                        case 0:
                            // Only the first bullet of a run opens the list; the bullets after it
                            // reuse that list.
                            if (!_offenliste) {
                                _html.Append("<ul>").Append("\n");
                            }
                            _html.Append("  <li>" + Common.SmartStringFormatter("", _str_tn[0]) + "</li>").Append("\n");
                            _offenliste = true;
                            break;
                        default:
                            _html.Append("<br>").Append(_str_tn[0]).Append("\n");
                            break;
                    }
                }
            }
            // A list still open after the last entry is closed here.
            if (_offenliste) {
                _html.Append("</ul>").Append("\n");
            }
            _html.Append("</body>").Append("\n");
            _html.Append("</html>");
            Common.LogImpl("411206731", "msgbox_html, Lade html", 0);
            Common.LogImpl("411206732", "HTML zum Anzeigen:", 0);
            Common.LogImpl("411206733", _html.ToString(), 0);
            Common.LogImpl("411206734", "--------------------------------------", 0);
        }
        return _html.ToString();
    }

    /**
     * Measures how tall text is when wrapped at the given width. It calls the static
     * MeasureMultilineTextHeight by name through a JavaObject around this class, passing the
     * native font, the text and the width in that method's order.
     */
    public static double _measuremultilinetextheight(JFX.FontWrapper _fnt, double _width, String _text)
            throws Exception {
        JavaObject _obj = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
        return BA.ObjectToNumber(_obj.RunMethod("MeasureMultilineTextHeight", new Object[]{_fnt.getObject(), _text, _width}));
    }

    /**
     * Starts the HTML message box and returns its wrapper once the first resume has shown the
     * dialog, or has ended the sub for an empty list; a waiting caller receives the pressed button
     * as an Integer.
     */
    public static Common.ResumableSubWrapper _msgbox_html(List _msg, String _titel, String _pos, String _can,
            String _neg, String _showprog, B4XViewWrapper _target) throws Exception {
        ResumableSub_msgbox_html rsub = new ResumableSub_msgbox_html(null, _msg, _titel, _pos, _can, _neg, _showprog,
                _target);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Builds an HTML page from the list entries, shows it in a dialog and returns the pressed button.
    public static class ResumableSub_msgbox_html extends BA.ResumableSub {
        /**
         * Null for every sub created here.
         */
        servicemodul parent;
        List _msg;
        String _titel;
        String _pos;
        String _can;
        String _neg;
        String _showprog;
        B4XViewWrapper _target;

        public ResumableSub_msgbox_html(servicemodul parent, List _msg, String _titel, String _pos, String _can,
                String _neg, String _showprog, B4XViewWrapper _target) {
            this.parent = parent;
            this._msg = _msg;
            this._titel = _titel;
            this._pos = _pos;
            this._can = _can;
            this._neg = _neg;
            this._showprog = _showprog;
            this._target = _target;
        }

        /**
         * True while a "<ul>" is open in _sbn.
         */
        boolean _vargentable = false;
        StringBuilderWrapper _sbn = null;
        int _i = 0;
        String _toch = "";
        String[] _str = null;
        String[] _org = null;
        b4xdialog _dialog = null;
        B4XViewWrapper _pwv = null;
        Common.ResumableSubWrapper _rs = null;
        int _ret = 0;
        /**
         * Step and limit of the loop over _msg, kept in fields so that the loop bounds persist
         * across the state cases.
         */
        int step10;
        int limit10;

        /**
         * Each case sets the next state before acting. A Wait For stores the resume point in state
         * and returns, and the next call continues there with the dialog's answer in result[0].
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("411010049", "msgbox_html", 0);
                        continue;
                    case 1:
                        // Cases 1 to 15 turn empty button texts into a single space, so the dialog
                        // always receives three non-empty texts.
                        state = 6;
                        if (_pos.equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        _pos = " ";
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        if (_neg.equals("")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        _neg = " ";
                        continue;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = 18;
                        if (_can.equals("")) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 18;
                        _can = " ";
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 70;
                        // An empty list skips to state 70 and ends the sub with a null result,
                        // without showing any dialog.
                        if (_msg.getSize() > 0) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        _vargentable = false;
                        _sbn = new StringBuilderWrapper();
                        _sbn.Initialize();
                        _sbn.Append("\n<!DOCTYPE html Public \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n   <html>\n\t\t<head>\n\t\t<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">\n\t\t<title>UDXLog "
                                + Common.SmartStringFormatter("", _titel) + "</title>\n\t\t</head>\n\t<body>\n");
                        continue;
                    case 22:
                        // States 71 and 72 form the loop over _msg: 71 tests the index against the
                        // limit and enters the body at 24, 72 advances the index, and leaving the
                        // loop goes to 66.
                        state = 66;
                        step10 = 1;
                        limit10 = _msg.getSize() - 1;
                        _i = 0;
                        state = 71;
                        continue;
                    case 24:
                        state = 25;
                        _toch = "";
                        _str = new String[2];
                        Arrays.fill(_str, "");
                        continue;
                    case 25:
                        state = 46;
                        // Array entries give text and format; other entries are converted to text
                        // with an empty format, as in _list_to_html.
                        if (Common.GetType(_msg.Get(_i)).startsWith("[")) {
                            state = 27;
                            continue;
                        }
                        state = 45;
                        continue;
                    case 27:
                        state = 28;
                        _org = (String[]) _msg.Get(_i);
                        continue;
                    case 28:
                        state = 35;
                        if (_org[0] != null && !_org[0].toLowerCase().equals("null")) {
                            state = 32;
                            continue;
                        }
                        state = 30;
                        continue;
                    case 30:
                        state = 35;
                        _str[0] = "";
                        continue;
                    case 32:
                        state = 35;
                        _toch = _org[0];
                        continue;
                    case 35:
                        state = 36;
                        continue;
                    case 36:
                        state = 43;
                        if (_org[1] != null && !_org[1].toLowerCase().equals("null")) {
                            state = 40;
                            continue;
                        }
                        state = 38;
                        continue;
                    case 38:
                        state = 43;
                        _str[1] = "";
                        continue;
                    case 40:
                        state = 43;
                        _str[1] = _org[1];
                        continue;
                    case 43:
                        state = 46;
                        continue;
                    case 45:
                        state = 46;
                        _toch = BA.ObjectToString(_msg.Get(_i));
                        _str[1] = "";
                        continue;
                    case 46:
                        state = 47;
                        // Unlike _list_to_html, every text passes through
                        // _processtextwithattributes, so only the allowed formatting tags survive
                        // and everything else is escaped.
                        _str[0] = _processtextwithattributes(_toch);
                        continue;
                    case 47:
                        state = 50;
                        // A non-bullet entry closes an open bullet list before it is written.
                        if (!_str[1].trim().equals("-") && _vargentable) {
                            state = 49;
                        }
                        continue;
                    case 49:
                        state = 50;
                        _sbn.Append("</ul>");
                        _vargentable = false;
                        continue;
                    case 50:
                        state = 65;
                        if (_str[1] == null) {
                            state = 52;
                            continue;
                        }
                        state = 54;
                        continue;
                    case 52:
                        state = 65;
                        _sbn.Append("<br>").Append(_str[0]).Append("\n");
                        continue;
                    case 54:
                        state = 55;
                        continue;
                    case 55:
                        state = 64;
                        switch (BA.switchObjectToInt(_str[1].trim(), "-")) {
                            case 0:
                                state = 57;
                                continue;
                            default:
                                state = 63;
                                continue;
                        }
                    case 57:
                        state = 58;
                        continue;
                    case 58:
                        state = 61;
                        if (!_vargentable) {
                            state = 60;
                        }
                        continue;
                    case 60:
                        state = 61;
                        _sbn.Append("<ul>").Append("\n");
                        continue;
                    case 61:
                        state = 64;
                        _sbn.Append("  <li>" + Common.SmartStringFormatter("", _str[0]) + "</li>").Append("\n");
                        _vargentable = true;
                        continue;
                    case 63:
                        state = 64;
                        _sbn.Append("<br>").Append(_str[0]).Append("\n");
                        continue;
                    case 64:
                        state = 65;
                        continue;
                    case 65:
                        state = 72;
                        continue;
                    case 66:
                        state = 69;
                        // A list still open after the last entry is closed before the page is
                        // finished.
                        if (_vargentable) {
                            state = 68;
                        }
                        continue;
                    case 68:
                        state = 69;
                        _sbn.Append("</ul>").Append("\n");
                        _vargentable = false;
                        continue;
                    case 69:
                        state = 70;
                        _sbn.Append("</body>").Append("\n");
                        _sbn.Append("</html>");
                        Common.LogImpl("411010128", "msgbox_html, Lade html", 0);
                        Common.LogImpl("411010129", "HTML zum Anzeigen:", 0);
                        Common.LogImpl("411010130", _sbn.ToString(), 0);
                        Common.LogImpl("411010131", "--------------------------------------", 0);
                        // A new dialog is built for every call and placed at the top of _target,
                        // with a 400 x 500 panel that holds the WebView layout.
                        _dialog = new b4xdialog();
                        _dialog._initialize(ba, _target);
                        _dialog._putattop = true;
                        Common.LogImpl("411010137", "Create Panel und Load Layout", 0);
                        _pwv = new B4XViewWrapper();
                        _pwv = B4XViewWrapper.XUI.CreatePanel(ba, "");
                        _pwv.SetLayoutAnimated(0, 0.0, 0.0, 400.0, 500.0);
                        _pwv.LoadLayout("WebView", ba);
                        Common.LogImpl("411010144", "Show Custom", 0);
                        _rs = new Common.ResumableSubWrapper();
                        // _showcustom returns its wrapper before the user answers, and the buttons
                        // are then arranged: positive at the left, negative at x 200 with width
                        // 200 and left-aligned text.
                        _rs = _dialog._showcustom(_pwv, _pos, _neg, _can);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive).setLeft(0.0);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setLeft(200.0);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setWidth(200.0);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).SetTextAlignment("CENTER", "LEFT");
                        // Button colors and height come from the module fields set in
                        // _process_globals.
                        _dialog._buttonscolor = _buttoncolor;
                        _dialog._buttonstextcolor = _textcolor;
                        _dialog._buttonsheight = Common.DipToCurrent(30);
                        Common.LogImpl("411010157", "Lade HTML String", 0);
                        _webview1.LoadHtml(_sbn.ToString());
                        Common.LogImpl("411010166", "Warte auf Entscheidung", 0);
                        // Suspends until the dialog closes; state 73 then reads the pressed
                        // button.
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 73;
                        return;
                    case 70:
                        state = -1;
                        continue;
                    case 71:
                        state = 66;
                        if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) {
                            state = 24;
                        }
                        continue;
                    case 72:
                        state = 71;
                        _i = 0 + _i + step10;
                        continue;
                    case 73:
                        state = 70;
                        // The dialog result is an Integer response code and is returned as the
                        // sub's value.
                        _ret = (Integer) result[0];
                        Common.ReturnFromResumableSub(this, _ret);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Empty sub named after the event used by the Wait For calls here; the awaited values arrive
     * through the resume result instead.
     */
    public static void _complete(int _result) throws Exception {}

    /**
     * Like _msgbox_html, but shows an HTML string as given, with no tag filtering, in a 600 x 500
     * panel, and passes empty button texts on unchanged.
     */
    public static Common.ResumableSubWrapper _msgbox_webview(String _msg, String _titel, String _pos, String _can,
            String _neg, String _showprog, B4XViewWrapper _target) throws Exception {
        ResumableSub_msgbox_WebView rsub = new ResumableSub_msgbox_WebView(null, _msg, _titel, _pos, _can, _neg,
                _showprog, _target);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Shows the given HTML in a dialog and returns the pressed button.
    public static class ResumableSub_msgbox_WebView extends BA.ResumableSub {
        servicemodul parent;
        String _msg;
        String _titel;
        String _pos;
        String _can;
        String _neg;
        String _showprog;
        B4XViewWrapper _target;

        public ResumableSub_msgbox_WebView(servicemodul parent, String _msg, String _titel, String _pos, String _can,
                String _neg, String _showprog, B4XViewWrapper _target) {
            this.parent = parent;
            this._msg = _msg;
            this._titel = _titel;
            this._pos = _pos;
            this._can = _can;
            this._neg = _neg;
            this._showprog = _showprog;
            this._target = _target;
        }

        b4xdialog _dialog = null;
        B4XViewWrapper _p = null;
        Common.ResumableSubWrapper _rs = null;
        int _ret = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("411141121", "msgbox_WebView", 0);
                        Common.LogImpl("411141122",
                                "Pos: " + Common.SmartStringFormatter("", _pos) + "\nNeg: "
                                + Common.SmartStringFormatter("", _neg) + "\nCan: "
                                + Common.SmartStringFormatter("", _can) + "", 0);
                        _dialog = new b4xdialog();
                        _dialog._initialize(ba, _target);
                        Common.LogImpl("411141131", "Create Panel und Load Layout", 0);
                        _p = new B4XViewWrapper();
                        _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
                        // The panel is wider than the 400 pixels used by _msgbox_html.
                        _p.SetLayoutAnimated(0, 0.0, 0.0, 600.0, 500.0);
                        _p.LoadLayout("WebView", ba);
                        Common.LogImpl("411141138", "Show Custom", 0);
                        _rs = new Common.ResumableSubWrapper();
                        // The dialog is shown here; the button changes below are applied while it
                        // is already open.
                        _rs = _dialog._showcustom(_p, _pos, _neg, _can);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive).setLeft(0.0);
                        continue;
                    case 1:
                        state = 4;
                        // The negative button is moved and widened only when it has text.
                        if (!_neg.equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setLeft(200.0);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setWidth(200.0);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).SetTextAlignment("CENTER", "LEFT");
                        continue;
                    case 4:
                        state = -1;
                        _dialog._buttonscolor = _buttoncolor;
                        _dialog._buttonstextcolor = _textcolor;
                        _dialog._buttonsheight = Common.DipToCurrent(30);
                        Common.LogImpl("411141153", "Lade HTML String", 0);
                        _webview1.LoadHtml(_msg);
                        Common.LogImpl("411141162", "Warte auf Entscheidung", 0);
                        // Suspends until a button closes the dialog; state 5 then returns its
                        // response code.
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 5;
                        return;
                    case 5:
                        state = -1;
                        _ret = (Integer) result[0];
                        Common.ReturnFromResumableSub(this, _ret);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Shows a multi-select list of _items under _title. The wrapper's value is the template's
     * selection List after the positive button, or a new empty List after any other response.
     */
    public static Common.ResumableSubWrapper _multilist(List _items, String _title, B4XViewWrapper _target)
            throws Exception {
        ResumableSub_MultiList rsub = new ResumableSub_MultiList(null, _items, _title, _target);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Multi-selection list dialog; returns the selected items or an empty list on cancel.
    public static class ResumableSub_MultiList extends BA.ResumableSub {
        servicemodul parent;
        List _items;
        String _title;
        B4XViewWrapper _target;

        public ResumableSub_MultiList(servicemodul parent, List _items, String _title, B4XViewWrapper _target) {
            this.parent = parent;
            this._items = _items;
            this._title = _title;
            this._target = _target;
        }

        b4xdialog _dialog = null;
        b4xlisttemplate _options = null;
        Common.ResumableSubWrapper _rs = null;
        int _z = 0;
        int _result = 0;
        List _l = null;
        int step23;
        int limit23;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _dialog = new b4xdialog();
                        _dialog._initialize(ba, _target);
                        _dialog._backgroundcolor = _bgc;
                        _dialog._putattop = true;
                        _dialog._buttonsheight = Common.DipToCurrent(30);
                        _dialog._buttonscolor = _buttoncolor;
                        _dialog._buttonstextcolor = _textcolor;
                        _dialog._title = _title;
                        _dialog._titlebartextcolor = _textcolor;
                        _options = new b4xlisttemplate();
                        _options._initialize(ba);
                        _options._options = _items;
                        _options._allowmultiselection = true;
                        _options._multiselectionminimum = 1;
                        _options._customlistview1._defaulttextcolor = _textcolor;
                        _options._customlistview1._defaulttextbackgroundcolor = _bgc;
                        // Pressed rows are shown in red; the other list colors follow the module's
                        // background and text colors.
                        _options._customlistview1._pressedcolor = B4XViewWrapper.XUI.Color_Red;
                        _options._mbase.setColor(_bgc);
                        _options._customlistview1._designerlabel.setAlignment("CENTER_LEFT");
                        _options._customlistview1._sv.setColor(_bgc);
                        _rs = new Common.ResumableSubWrapper();
                        // The dialog is shown first, so the template's rows exist and can be
                        // resized before the wait begins.
                        _rs = _dialog._showtemplate(_options, "OK", "", "Cancel");
                        Common.LogImpl("410879002", BA.NumberToString(_options._customlistview1._getsize()), 0);
                        continue;
                    // States 11, 3 and 12 loop over every row and set its height to 40 dip;
                    // leaving the loop goes to state 4, which waits for the dialog.
                    case 1:
                        state = 4;
                        step23 = 1;
                        limit23 = _options._customlistview1._getsize() - 1;
                        _z = 0;
                        state = 11;
                        continue;
                    case 3:
                        state = 12;
                        _options._customlistview1._resizeitem(_z, Common.DipToCurrent(40));
                        continue;
                    case 4:
                        state = 5;
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 13;
                        return;
                    case 5:
                        state = 10;
                        // The positive response returns the template's selection list; any other
                        // response returns a new empty List.
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 7;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 7:
                        state = 10;
                        Common.LogImpl("410879019", BA.NumberToString(_options._selecteditem.length()), 0);
                        Common.ReturnFromResumableSub(this, _options._selecteditems);
                        return;
                    case 9:
                        state = 10;
                        _l = new List();
                        _l.Initialize();
                        Common.ReturnFromResumableSub(this, _l);
                        return;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 4;
                        if (step23 > 0 && _z <= limit23 || step23 < 0 && _z >= limit23) {
                            state = 3;
                        }
                        continue;
                    case 12:
                        state = 11;
                        _z = 0 + _z + step23;
                        continue;
                    case 13:
                        state = 5;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Like _multilist, but starts with _preselecteditems selected; after the positive button it
     * returns the template's selection, otherwise the caller's original list.
     */
    public static Common.ResumableSubWrapper _multilist_select(List _items, String _title, B4XViewWrapper _target,
            List _preselecteditems) throws Exception {
        ResumableSub_MultiList_Select rsub = new ResumableSub_MultiList_Select(null, _items, _title, _target,
                _preselecteditems);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Multi-selection list dialog with preselected items; returns the preselection on cancel.
    public static class ResumableSub_MultiList_Select extends BA.ResumableSub {
        servicemodul parent;
        List _items;
        String _title;
        B4XViewWrapper _target;
        List _preselecteditems;

        public ResumableSub_MultiList_Select(servicemodul parent, List _items, String _title, B4XViewWrapper _target,
                List _preselecteditems) {
            this.parent = parent;
            this._items = _items;
            this._title = _title;
            this._target = _target;
            this._preselecteditems = _preselecteditems;
        }

        b4xdialog _dialog = null;
        b4xlisttemplate _options = null;
        List _preselecteditemscopy = null;
        Common.ResumableSubWrapper _rs = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _dialog = new b4xdialog();
                        _dialog._initialize(ba, _target);
                        _dialog._backgroundcolor = _bgc;
                        _dialog._putattop = true;
                        _dialog._buttonsheight = Common.DipToCurrent(30);
                        _dialog._buttonscolor = _buttoncolor;
                        _dialog._buttonstextcolor = _textcolor;
                        _dialog._title = _title;
                        _dialog._titlebartextcolor = _textcolor;
                        _options = new b4xlisttemplate();
                        _options._initialize(ba);
                        _options._options = _items;
                        _options._allowmultiselection = true;
                        _options._multiselectionminimum = 1;
                        _options._customlistview1._defaulttextcolor = _textcolor;
                        _options._customlistview1._defaulttextbackgroundcolor = _bgc;
                        _options._customlistview1._pressedcolor = B4XViewWrapper.XUI.Color_Red;
                        _options._mbase.setColor(_bgc);
                        _options._customlistview1._designerlabel.setAlignment("CENTER_LEFT");
                        _options._customlistview1._sv.setColor(_bgc);
                        // The template gets a copy of the preselection instead of the caller's
                        // list, and on cancel the caller's own list is returned.
                        _preselecteditemscopy = new List();
                        _preselecteditemscopy.Initialize();
                        continue;
                    case 1:
                        state = 4;
                        // An uninitialized preselection leaves the copy empty, so nothing starts
                        // selected.
                        if (_preselecteditems.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _preselecteditemscopy.AddAll(_preselecteditems);
                        continue;
                    case 4:
                        state = 5;
                        _options._selecteditems = _preselecteditemscopy;
                        _rs = new Common.ResumableSubWrapper();
                        _rs = _dialog._showtemplate(_options, "OK", "", "Cancel");
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 11;
                        return;
                    case 5:
                        state = 10;
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 7;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 7:
                        state = 10;
                        Common.LogImpl("410944550", BA.NumberToString(_options._selecteditem.length()), 0);
                        Common.ReturnFromResumableSub(this, _options._selecteditems);
                        return;
                    case 9:
                        state = 10;
                        // Cancel hands back the caller's list object itself.
                        Common.ReturnFromResumableSub(this, _preselecteditems);
                        return;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 5;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Creates the shared views, dialogs, choosers, date array and colors. It must run before any
     * dialog, chooser or date formatter in this module, because those methods use these fields
     * without creating them. Returns "".
     */
    public static String _process_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        _fx = new JFX();
        // order of year, month and day within the displayed date
        _datumanzeiger = new String[3];
        Arrays.fill(_datumanzeiger, "");
        _datumanzeige = "";
        _fc = new FileChooserWrapper();
        _dc = new DirectoryChooserWrapper();
        _lbl_progdiagspin = new LabelWrapper();
        _cpb = new circularprogressbar();
        _cld_progdiagspin = new b4xdialog();
        _cld_progdiagalt = new b4xdialog();
        _b4xloadingindicator1 = new b4xloadingindicator();
        _lbl_progdiagalt = new LabelWrapper();
        _webview1 = new WebViewWrapper();
        // The background is an opaque light gray (245, 245, 245); buttons are light gray and text
        // is black.
        _bgc = B4XViewWrapper.XUI.Color_ARGB(255, 245, 245, 245);
        _buttoncolor = B4XViewWrapper.XUI.Color_LightGray;
        _textcolor = B4XViewWrapper.XUI.Color_Black;
        _sql = new SQL();
        _fold = "";
        _progbar = new ProgressIndicatorWrapper.ProgressBarWrapper();
        _lbl_progdiagbar = new LabelWrapper();
        _cld_progdiagbar = new b4xdialog();
        return "";
    }

    /**
     * Escapes text for HTML while letting a few formatting tags through. Allowed tags keep their
     * attributes, e.g. "<a href=x>" stays as it is, while "<script>" becomes "&lt;script&gt;". Tag
     * names are compared in lower case.
     */
    public static String _processtextwithattributes(String _inputtext) throws Exception {
        // only these tags are passed through, everything else is escaped
        List _allowedtags = new List();
        _allowedtags.Initialize2(Common.ArrayToList(new String[]{"a", "/a", "b", "/b", "i", "/i", "u", "/u", "span", "/span"}));
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        // Splits the input into tokens: group 1 is a whole tag from "<" to the next ">", group 2 a
        // run of text without "<".
        Regex.MatcherWrapper _m = Regex.Matcher("(<[^>]+>)|([^<]+)", _inputtext);
        while (_m.Find()) {
            if (_m.Group(1) != null && !_m.Group(1).equals("")) {
                String _tag = _m.Group(1);
                // Reads the tag name after an optional "/" and spaces: "</B>" gives "b", which is
                // marked as a closing tag with a leading "/".
                Regex.MatcherWrapper _tagmatcher = Regex.Matcher("^</?\\s*([a-zA-Z0-9]+)", _tag);
                if (_tagmatcher.Find()) {
                    String _tagcontent = _tagmatcher.Group(1).toLowerCase();
                    String _tagtocheck;
                    if (_tag.startsWith("</")) {
                        _tagtocheck = "/" + _tagcontent;
                    } else {
                        _tagtocheck = _tagcontent;
                    }
                    // Listed tags are copied unchanged, attributes included, while "<img src=x>"
                    // becomes "&lt;img src=x&gt;".
                    if (_allowedtags.IndexOf(_tagtocheck) > -1) {
                        _sb.Append(_tag);
                        continue;
                    }
                    _sb.Append(_tag.replace("<", "&lt;").replace(">", "&gt;"));
                    continue;
                }
                // Tags without a readable name, such as "<!-- x -->", are escaped whole.
                _sb.Append(_tag.replace("<", "&lt;").replace(">", "&gt;"));
                continue;
            }
            if (_m.Group(2) != null && !_m.Group(2).equals("")) {
                // Text between tags is escaped as well, so a stray ">" becomes "&gt;".
                _sb.Append(_m.Group(2).replace("<", "&lt;").replace(">", "&gt;"));
            }
        }
        return _sb.ToString();
    }

    /**
     * Shows or updates the text progress dialog. Its sub contains no Wait For, so the first resume
     * runs it to the end, and its value is true.
     */
    public static Common.ResumableSubWrapper _progdiagalt(String _txt, B4XViewWrapper _ccc) throws Exception {
        ResumableSub_ProgDiagAlt rsub = new ResumableSub_ProgDiagAlt(null, _txt, _ccc);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Shows the text progress dialog, or updates it when it is already shown.
    public static class ResumableSub_ProgDiagAlt extends BA.ResumableSub {
        /**
         * Null, as for all subs created here.
         */
        servicemodul parent;
        String _txt;
        B4XViewWrapper _ccc;

        public ResumableSub_ProgDiagAlt(servicemodul parent, String _txt, B4XViewWrapper _ccc) {
            this.parent = parent;
            this._txt = _txt;
            this._ccc = _ccc;
        }

        B4XViewWrapper _p = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("410616833", "ProgDiagAlt: " + _txt, 0);
                        continue;
                    case 1:
                        state = 10;
                        // The run flag in starter tells whether the dialog is showing; when it is
                        // set, only the label is updated through _progdiagalt_change.
                        if (!starter._progdialogalt_run) {
                            state = 3;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        // The dialog is initialized once, with the _ccc of the first call, and
                        // later calls reuse it.
                        if (!_cld_progdiagalt.IsInitialized()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _cld_progdiagalt._initialize(ba, _ccc);
                        continue;
                    case 7:
                        state = 10;
                        _p = new B4XViewWrapper();
                        _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
                        // Each show builds a new 300 x 150 white panel from the ProgDiagAlt layout
                        // and shows it without buttons; the wrapper returned by _showcustom is not
                        // awaited.
                        _p.SetLayoutAnimated(0, 0.0, 0.0, 300.0, 150.0);
                        _p.LoadLayout("ProgDiagAlt", ba);
                        _p.setColor(B4XViewWrapper.XUI.Color_White);
                        _lbl_progdiagalt.setText(_txt);
                        _cld_progdiagalt._showcustom(_p, "", "", "");
                        continue;
                    case 9:
                        state = 10;
                        _progdiagalt_change(_txt, _ccc);
                        continue;
                    case 10:
                        state = -1;
                        // Reached on both paths, so the flag stays set until _progdiagalt_off
                        // clears it.
                        starter._progdialogalt_run = true;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Updates the text dialog through a sub with its own error handling; the caller does not wait
     * for it.
     */
    public static void _progdiagalt_change(String _txt, B4XViewWrapper _ccc) throws Exception {
        new ResumableSub_ProgDiagAlt_Change(null, _txt, _ccc).resume(ba, null);
    }

    // Updates the dialog text; recreates the dialog if it was not initialized yet.
    public static class ResumableSub_ProgDiagAlt_Change extends BA.ResumableSub {
        servicemodul parent;
        String _txt;
        B4XViewWrapper _ccc;

        public ResumableSub_ProgDiagAlt_Change(servicemodul parent, String _txt, B4XViewWrapper _ccc) {
            this.parent = parent;
            this._txt = _txt;
            this._ccc = _ccc;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The outer loop catches errors: with catchState set, an exception is stored in
            // LastException and execution continues at that state; with catchState 0 it is
            // rethrown.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                // A failing setText jumps to state 5, which clears catchState
                                // before state 6 inspects the error.
                                _lbl_progdiagalt.setText(_txt);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                continue;
                            case 6:
                                state = 9;
                                // Only the not-initialized error triggers a rebuild; any other
                                // error is dropped, and the sub ends.
                                if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                // Clears the flag so that _progdiagalt shows a new dialog instead
                                // of calling this update again, then waits 50 ms.
                                starter._progdialogalt_run = false;
                                _progdiagalt(_txt, _ccc);
                                Common.Sleep(ba, this, 50);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 9;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Closes the dialog with DialogResponse_Positive. The run flag is reset only if the close
     * succeeds. A failure is logged and the flag stays set.
     */
    public static String _progdiagalt_off() throws Exception {
        Common.LogImpl("410747905", "ProgDiagAlt_Off", 0);
        try {
            _cld_progdiagalt._close(B4XViewWrapper.XUI.DialogResponse_Positive);
            starter._progdialogalt_run = false;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("410747910", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Synchronous bar dialog. When the run flag is clear it shows the dialog as a 330 x 100
     * ProgDiagBar panel; otherwise it updates it through _progdiagbar_change. Either way it then
     * sets text and value and sets the flag.
     */
    public static String _progdiagbar(String _text, long _wert, B4XViewWrapper _ccc) throws Exception {
        Common.LogImpl("410354689", "ProgDiagBar", 0);
        if (!starter._progdialogbar_run) {
            if (!_cld_progdiagbar.IsInitialized()) {
                _cld_progdiagbar._initialize(ba, _ccc);
            }
            B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
            _p.SetLayoutAnimated(0, 0.0, 0.0, 330.0, 100.0);
            _p.LoadLayout("ProgDiagBar", ba);
            _p.setColor(B4XViewWrapper.XUI.Color_White);
            _cld_progdiagbar._showcustom(_p, "", "", "");
        } else {
            _progdiagbar_change(_text, _wert, _ccc);
        }
        // These lines run on both paths, so an update writes text and value twice: once in the
        // change sub and once here.
        _lbl_progdiagbar.setText(_text);
        _progbar.setVisible(true);
        // _wert goes to the bar unchanged.
        _progbar.setProgress(_wert);
        starter._progdialogbar_run = true;
        return "";
    }

    /**
     * Same pattern as _progdiagalt_change: update, and rebuild the dialog only on a
     * not-initialized error.
     */
    public static void _progdiagbar_change(String _text, long _wert, B4XViewWrapper _ccc) throws Exception {
        new ResumableSub_ProgDiagBar_Change(null, _text, _wert, _ccc).resume(ba, null);
    }

    // Updates text and progress; recreates the dialog if it was not initialized yet.
    public static class ResumableSub_ProgDiagBar_Change extends BA.ResumableSub {
        servicemodul parent;
        String _text;
        long _wert;
        B4XViewWrapper _ccc;

        public ResumableSub_ProgDiagBar_Change(servicemodul parent, String _text, long _wert, B4XViewWrapper _ccc) {
            this.parent = parent;
            this._text = _text;
            this._wert = _wert;
            this._ccc = _ccc;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                // Label and bar are both updated; a failure in either one jumps to
                                // state 5.
                                _lbl_progdiagbar.setText(_text);
                                _progbar.setProgress(_wert);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                continue;
                            case 6:
                                state = 9;
                                if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                // Rebuild path: clear the flag, show the dialog again through
                                // _progdiagbar, then pause 50 ms.
                                starter._progdialogbar_run = false;
                                _progdiagbar(_text, _wert, _ccc);
                                Common.Sleep(ba, this, 50);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 9;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Closes the bar dialog as if the positive button had been pressed; the flag is cleared only
     * when the close succeeds, and errors are logged.
     */
    public static String _progdiagbar_off() throws Exception {
        try {
            _cld_progdiagbar._close(B4XViewWrapper.XUI.DialogResponse_Positive);
            starter._progdialogbar_run = false;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("410551302", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Sets only the bar value; _wert is a double here, while the show method takes a long.
     */
    public static void _progdiagbar_value(double _wert, B4XViewWrapper _ccc) throws Exception {
        new ResumableSub_ProgDiagBar_Value(null, _wert, _ccc).resume(ba, null);
    }

    // Updates the progress value; recreates the dialog if it was not initialized yet.
    public static class ResumableSub_ProgDiagBar_Value extends BA.ResumableSub {
        servicemodul parent;
        double _wert;
        B4XViewWrapper _ccc;

        public ResumableSub_ProgDiagBar_Value(servicemodul parent, double _wert, B4XViewWrapper _ccc) {
            this.parent = parent;
            this._wert = _wert;
            this._ccc = _ccc;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                // Only the value changes; the label keeps its text.
                                _progbar.setProgress(_wert);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                Common.LogImpl("410485766", "Catch", 0);
                                continue;
                            case 6:
                                state = 9;
                                if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                starter._progdialogbar_run = false;
                                // On rebuild the label text comes from the text dialog's label
                                // _lbl_progdiagalt, and the value is truncated to a whole number.
                                _progdiagbar(_lbl_progdiagalt.getText(), (long) _wert, _ccc);
                                Common.Sleep(ba, this, 50);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 9;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Spinner counterpart of _progdiagbar: a 300 x 150 ProgDiagSpin panel, the circular view _cpb
     * and the run flag _progdialogspin_run.
     */
    public static String _progdiagspin(String _text, long _wert, B4XViewWrapper _ccc) throws Exception {
        Common.LogImpl("410092545", "ProgDiagSpin", 0);
        if (!starter._progdialogspin_run) {
            if (!_cld_progdiagspin.IsInitialized()) {
                _cld_progdiagspin._initialize(ba, _ccc);
            }
            B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
            _p.SetLayoutAnimated(0, 0.0, 0.0, 300.0, 150.0);
            _p.LoadLayout("ProgDiagSpin", ba);
            _p.setColor(B4XViewWrapper.XUI.Color_White);
            _cld_progdiagspin._showcustom(_p, "", "", "");
        } else {
            _progdiagspin_change(_text, _wert, _ccc);
        }
        _lbl_progdiagspin.setText(_text);
        // As with the bar, text and value are written on both paths.
        _cpb._setvalue(_wert);
        starter._progdialogspin_run = true;
        return "";
    }

    /**
     * Updates text and value with the same not-initialized recovery as the other change subs.
     */
    public static void _progdiagspin_change(String _text, long _wert, B4XViewWrapper _ccc) throws Exception {
        new ResumableSub_ProgDiagSpin_Change(null, _text, _wert, _ccc).resume(ba, null);
    }

    // Updates text and spinner value; recreates the dialog if it was not initialized yet.
    public static class ResumableSub_ProgDiagSpin_Change extends BA.ResumableSub {
        servicemodul parent;
        String _text;
        long _wert;
        B4XViewWrapper _ccc;

        public ResumableSub_ProgDiagSpin_Change(servicemodul parent, String _text, long _wert, B4XViewWrapper _ccc) {
            this.parent = parent;
            this._text = _text;
            this._wert = _wert;
            this._ccc = _ccc;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                _lbl_progdiagspin.setText(_text);
                                _cpb._setvalue(_wert);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                continue;
                            case 6:
                                state = 9;
                                if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                // Rebuild path: clear the spinner flag, show the dialog again,
                                // then pause 50 ms.
                                starter._progdialogspin_run = false;
                                _progdiagspin(_text, _wert, _ccc);
                                Common.Sleep(ba, this, 50);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 9;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Closes the spinner dialog; the flag is cleared only after a successful close, and errors are
     * logged.
     */
    public static String _progdiagspin_off() throws Exception {
        try {
            _cld_progdiagspin._close(B4XViewWrapper.XUI.DialogResponse_Positive);
            starter._progdialogspin_run = false;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("410289158", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Sets only the spinner value; _wert is a byte, widened to long when the dialog has to be
     * rebuilt.
     */
    public static void _progdiagspin_value(byte _wert, B4XViewWrapper _ccc) throws Exception {
        new ResumableSub_ProgDiagSpin_Value(null, _wert, _ccc).resume(ba, null);
    }

    // Updates the spinner value; recreates the dialog if it was not initialized yet.
    public static class ResumableSub_ProgDiagSpin_Value extends BA.ResumableSub {
        servicemodul parent;
        byte _wert;
        B4XViewWrapper _ccc;

        public ResumableSub_ProgDiagSpin_Value(servicemodul parent, byte _wert, B4XViewWrapper _ccc) {
            this.parent = parent;
            this._wert = _wert;
            this._ccc = _ccc;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                _cpb._setvalue(_wert);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                continue;
                            case 6:
                                state = 9;
                                if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                starter._progdialogspin_run = false;
                                // The rebuild uses the text dialog's label text, as the bar value
                                // sub does.
                                _progdiagspin(_lbl_progdiagalt.getText(), _wert, _ccc);
                                Common.Sleep(ba, this, 50);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 9;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Maps a frequency string to a band label such as "20m". The input must be all digits, or
     * digits, a dot and digits; anything else, or a frequency outside every range, gives "". Range
     * bounds are inclusive and in kHz.
     */
    public static String _qrg_band(String _qrg) throws Exception {
        Common.LogImpl("49109505", "qrg_band", 0);
        Common.LogImpl("49109506", "QRG Org: " + _qrg, 0);
        if (_qrg.equals("")) {
            return "";
        }
        if (!Regex.IsMatch("\\d+", _qrg) && !Regex.IsMatch("\\d+\\.\\d+", _qrg)) {
            return "";
        }
        String _tmpstr;
        // a frequency in MHz with at least two decimals is turned into kHz
        if (_qrg.contains(".")) {
            String[] _tmpsplit = Regex.Split("\\.", _qrg);
            // A dot followed by two or more decimals means MHz, so "14.074" becomes 14074 kHz and
            // then "20m"; with one decimal the value is read as kHz, so "7.1" matches no band.
            if (_tmpsplit[1].length() >= 2) {
                _tmpstr = BA.NumberToString(Double.parseDouble(_qrg) * 1000.0);
            } else {
                _tmpstr = _qrg;
            }
        } else {
            _tmpstr = _qrg;
        }
        Common.LogImpl("49109521", "QRG 'Such': " + _tmpstr, 0);
        double _khz = Double.parseDouble(_tmpstr);
        // The ranges do not overlap, so the order of these checks does not change the result.
        if (_khz >= 3500.0 && _khz <= 3900.0) {
            return "80m";
        }
        if (_khz >= 5351.0 && _khz <= 5367.0) {
            return "60m";
        }
        if (_khz >= 7000.0 && _khz <= 7200.0) {
            return "40m";
        }
        if (_khz >= 10100.0 && _khz <= 10150.0) {
            return "30m";
        }
        if (_khz >= 14000.0 && _khz <= 14350.0) {
            return "20m";
        }
        if (_khz >= 18068.0 && _khz <= 18168.0) {
            return "17m";
        }
        if (_khz >= 21000.0 && _khz <= 21450.0) {
            return "15m";
        }
        if (_khz >= 24890.0 && _khz <= 24990.0) {
            return "12m";
        }
        if (_khz >= 28000.0 && _khz <= 29700.0) {
            return "10m";
        }
        if (_khz >= 70150.0 && _khz <= 72800.0) {
            return "4m";
        }
        if (_khz >= 50000.0 && _khz <= 51000.0) {
            return "6m";
        }
        if (_khz >= 144000.0 && _khz <= 146000.0) {
            return "2m";
        }
        if (_khz >= 430000.0 && _khz <= 440000.0) {
            return "70cm";
        }
        if (_khz >= 1.26E06 && _khz <= 1.3E06) {
            return "23cm";
        }
        if (_khz >= 2.32E06 && _khz <= 2.45E06) {
            return "13cm";
        }
        if (_khz >= 3.4E06 && _khz <= 3.475E06) {
            return "9cm";
        }
        if (_khz >= 1E07 && _khz <= 1.05E07) {
            return "3cm";
        }
        if (_khz >= 2.4E07 && _khz <= 2.425E07) {
            return "1,2cm";
        }
        if (_khz >= 4.7E07 && _khz <= 4.72E07) {
            return "6mm";
        }
        if (_khz >= 7.55E07 && _khz <= 8.1E07) {
            return "4mm";
        }
        return "";
    }

    /**
     * Takes the band from the main page: the band spinner's value while it is visible, otherwise
     * the band derived from the frequency label.
     */
    public static String _qrg_band_to_band() throws Exception {
        Common.LogImpl("48912897", "QRG_Band_to_Band", 0);
        if (b4xpages._mainpage()._spinner1.getVisible()) {
            return BA.ObjectToString(b4xpages._mainpage()._spinner1.getValue());
        }
        return _qrg_band(b4xpages._mainpage()._lbl_qrg.getText());
    }

    /**
     * Returns the fixed-width band code for a band label or a frequency. Text containing "m" in
     * any case counts as a band label, e.g. "2m" or "70cm". Anything else goes through _qrg_band
     * first, so "14074" gives "20m" and then "14000".
     */
    public static String _qrg_cbr(String _band) throws Exception {
        String _band2;
        if (_band.toLowerCase().contains("m")) {
            _band2 = _band;
        } else {
            _band2 = _qrg_band(_band);
        }
        // Bands not listed, such as 60m, 30m, 17m or 12m, give "".
        switch (BA.switchObjectToInt(_band2, "80m", "40m", "20m", "15m", "10m", "6m", "4m", "2m", "70cm", "23cm", "13cm",
                "9cm", "6cm", "3cm", "1,2cm", "6mm", "4mm")) {
            case 0:
                return " 3500";
            case 1:
                return " 7000";
            case 2:
                return "14000";
            case 3:
                return "21000";
            case 4:
                return "28000";
            case 5:
                // Shorter codes are padded with leading spaces, e.g. the 6m band gives "   50".
                return "   50";
            case 6:
                return "   70";
            case 7:
                return "  144";
            case 8:
                return "  432";
            case 9:
                return " 1.2G";
            case 10:
                return " 2.3G";
            case 11:
                return " 3.4G";
            case 12:
                return "  5.7G";
            case 13:
                return "  10G";
            case 14:
                return "  24G";
            case 15:
                return "   47G";
            case 16:
                return "   75G";
            default:
                return "";
        }
    }

    /**
     * Returns the band name for VHF, UHF and microwave bands only; every HF band gives "". The
     * input is resolved as in _qrg_cbr, so "144300" gives "2m" and then "144MHz".
     */
    public static String _qrg_edi(String _band) throws Exception {
        String _band2;
        if (_band.toLowerCase().contains("m")) {
            _band2 = _band;
        } else {
            _band2 = _qrg_band(_band);
        }
        switch (BA.switchObjectToInt(_band2, "6m", "4m", "2m", "70cm", "23cm", "13cm", "9cm", "6cm", "3cm", "1,2cm",
                "6mm", "4mm")) {
            case 0:
                return "50MHz";
            case 1:
                return "70MHz";
            case 2:
                return "144MHz";
            case 3:
                return "432MHz";
            case 4:
                return "1,3GHz";
            case 5:
                return "2,3GHz";
            case 6:
                return "3,4GHz";
            case 7:
                return "5,7GHz";
            case 8:
                return "10GHz";
            case 9:
                return "24GHz";
            case 10:
                return "47GHz";
            case 11:
                return "76GHz";
            default:
                return "";
        }
    }

    /**
     * Looks up a kHz frequency in a table of inclusive band edges and returns the label of the
     * first band that contains it, or "". _qrg must parse as a number, or parseDouble throws to
     * the caller. Unlike _qrg_band, this table includes 160m and 6cm.
     */
    public static String _qrg_to_band(String _qrg) throws Exception {
        String[] _s1 = new String[2];
        Arrays.fill(_s1, "");
        boolean _chk = false;
        List _bandliste = new List();
        _bandliste.Initialize();
        // {lower kHz, upper kHz, band}
        _bandliste.Add(new String[]{"1800", "2000", "160m"});
        _bandliste.Add(new String[]{"3500", "3800", "80m"});
        _bandliste.Add(new String[]{"5351", "5367", "60m"});
        _bandliste.Add(new String[]{"7000", "7200", "40m"});
        _bandliste.Add(new String[]{"10100", "10150", "30m"});
        _bandliste.Add(new String[]{"14000", "14350", "20m"});
        _bandliste.Add(new String[]{"18068", "18168", "17m"});
        _bandliste.Add(new String[]{"21000", "21450", "15m"});
        _bandliste.Add(new String[]{"24890", "24990", "12m"});
        _bandliste.Add(new String[]{"28000", "29700", "10m"});
        _bandliste.Add(new String[]{"50000", "51000", "6m"});
        _bandliste.Add(new String[]{"70150", "72800", "4m"});
        _bandliste.Add(new String[]{"144000", "146000", "2m"});
        _bandliste.Add(new String[]{"430000", "440000", "70cm"});
        _bandliste.Add(new String[]{"1240000", "1300000", "23cm"});
        _bandliste.Add(new String[]{"2320000", "2450000", "13cm"});
        _bandliste.Add(new String[]{"3400000", "3475000", "9cm"});
        _bandliste.Add(new String[]{"5650000", "5850000", "6cm"});
        _bandliste.Add(new String[]{"10000000", "10500000", "3cm"});
        _bandliste.Add(new String[]{"24000000", "24250000", "1,2cm"});
        _bandliste.Add(new String[]{"47000000", "47200000", "6mm"});
        _bandliste.Add(new String[]{"75500000", "81000000", "4mm"});
        // A hit stops the loop with _s1 on the matching row; without a hit _s1 ends on the last
        // row, which is why _chk decides the result.
        for (int _i = 0; _i <= _bandliste.getSize() - 1; _i++) {
            _s1 = (String[]) _bandliste.Get(_i);
            if (Double.parseDouble(_qrg) >= Double.parseDouble(_s1[0])
                    && Double.parseDouble(_qrg) <= Double.parseDouble(_s1[1])) {
                _chk = true;
                break;
            }
        }
        if (_chk) {
            return _s1[2];
        }
        return "";
    }

    /**
     * Returns the table row {lower kHz, upper kHz, label} for a band, or three empty strings. With
     * _range "qb", _qrg is a frequency checked against the edges; any other _range compares _qrg
     * exactly with the labels, so "2m" gives {"144000", "146000", "2m"}.
     */
    public static String[] _qrg_to_range(String _range, String _qrg) throws Exception {
        Common.LogImpl("48585217", "R:" + _range, 0);
        Common.LogImpl("48585218", "Q:" + _qrg, 0);
        String[] _s1 = new String[2];
        Arrays.fill(_s1, "");
        boolean _chk = false;
        List _bandliste = new List();
        _bandliste.Initialize();
        // {lower kHz, upper kHz, band}
        _bandliste.Add(new String[]{"1800", "2000", "160m"});
        _bandliste.Add(new String[]{"3500", "3800", "80m"});
        _bandliste.Add(new String[]{"5351", "5367", "60m"});
        _bandliste.Add(new String[]{"7000", "7200", "40m"});
        _bandliste.Add(new String[]{"10100", "10150", "30m"});
        _bandliste.Add(new String[]{"14000", "14350", "20m"});
        _bandliste.Add(new String[]{"18068", "18168", "17m"});
        _bandliste.Add(new String[]{"21000", "21450", "15m"});
        _bandliste.Add(new String[]{"24890", "24990", "12m"});
        _bandliste.Add(new String[]{"28000", "29700", "10m"});
        _bandliste.Add(new String[]{"50000", "51000", "6m"});
        _bandliste.Add(new String[]{"70150", "72800", "4m"});
        _bandliste.Add(new String[]{"144000", "146000", "2m"});
        _bandliste.Add(new String[]{"430000", "440000", "70cm"});
        _bandliste.Add(new String[]{"1240000", "1300000", "23cm"});
        _bandliste.Add(new String[]{"2320000", "2450000", "13cm"});
        _bandliste.Add(new String[]{"3400000", "3475000", "9cm"});
        _bandliste.Add(new String[]{"5650000", "5850000", "6cm"});
        _bandliste.Add(new String[]{"10000000", "10500000", "3cm"});
        _bandliste.Add(new String[]{"24000000", "24250000", "1,2cm"});
        _bandliste.Add(new String[]{"47000000", "47200000", "6mm"});
        _bandliste.Add(new String[]{"75500000", "81000000", "4mm"});
        // "qb": look up by frequency, otherwise by band name
        if (_range.equals("qb")) {
            for (int _i = 0; _i <= _bandliste.getSize() - 1; _i++) {
                _s1 = (String[]) _bandliste.Get(_i);
                if (Double.parseDouble(_qrg) >= Double.parseDouble(_s1[0])
                        && Double.parseDouble(_qrg) <= Double.parseDouble(_s1[1])) {
                    _chk = true;
                    break;
                }
            }
        } else {
            // Label mode does not parse _qrg, so any text is accepted; the comparison is
            // case-sensitive.
            for (int _i = 0; _i <= _bandliste.getSize() - 1; _i++) {
                _s1 = (String[]) _bandliste.Get(_i);
                if (_qrg.equals(_s1[2])) {
                    _chk = true;
                    break;
                }
            }
        }
        // Logs the last row examined, which is the final table row when nothing matched.
        Common.LogImpl("48585266", _s1[0] + "," + _s1[1] + "," + _s1[2], 0);
        if (_chk) {
            return _s1;
        }
        return new String[]{"", "", ""};
    }

    /**
     * Loads a settings table from the encrypted setup database into a Map of key to string. The
     * Service folder, the database file and the table with key and BLOB value columns are created
     * when missing. Each value is decrypted and decoded as UTF-8. On an error it logs and returns
     * the pairs read before the failure.
     */
    public static Map _readsetupmapencoded(String _tbl) throws Exception {
        Common.LogImpl("411337729", "ReadSetupMapEncoded, Table: " + _tbl, 0);
        // Setup folder below the platform data directory, joined with main._systrenner.
        _fold = File.DirData("UDXLog_Win") + main._systrenner + "Service";
        B4XEncryption _en = new B4XEncryption();
        Map _myset = new Map();
        _myset.Initialize();
        _myset.Clear();
        try {
            if (!File.Exists(File.DirData("UDXLog_Win"), "Service")) {
                File.MakeDir(File.DirData("UDXLog_Win"), "Service");
            }
            if (!File.Exists(_fold, "UD_UDX.db")) {
                Common.LogImpl("411337745", "SetUpFile wird angelegt", 0);
                _sql.InitializeSQLite(_fold, "UD_UDX.db", true);
            } else {
                Common.LogImpl("411337748", "Open Setup File", 0);
                _sql.InitializeSQLite(_fold, "UD_UDX.db", false);
            }
            // _tbl becomes part of the SQL text, so it must be a plain table name.
            _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS " + _tbl + " (key TEXT PRIMARY KEY, value BLOB)");
            SQL.ResultSetWrapper _res = _sql.ExecQuery("SELECT key, value FROM " + _tbl);
            while (_res.NextRow()) {
                // Decrypts with the same password literal that _writesetupmapencodet uses for
                // encryption; the two must match for values to read back.
                byte[] _data = _en.Decrypt(_res.GetBlob2(1), "pwd");
                _myset.Put(_res.GetString2(0), Common.BytesToString(_data, 0, _data.length, "UTF8"));
            }
            _res.Close();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("411337764", "readMap Error: " + BA.ObjectToString(Common.LastException(ba)), 0);
        }
        // Close runs after the try, both after a normal read and after a caught error.
        _sql.Close();
        return _myset;
    }

    /**
     * Looks up display names for the references in a ";" list. It returns up to two lines of "REF:
     * name": one for the first summit-style part found in BergePos.db, one for the first STPW part
     * found in TPSX_Abrechnung.db. Returns "" when BergePos.db is missing or nothing is found.
     */
    public static String _reftoname_2(String _refs) throws Exception {
        String _tmpstr = "";
        String _tmpstrref = "";
        Common.LogImpl("49830401", "RefToName_2: " + _refs, 0);
        StringBuilderWrapper _tmpsb = new StringBuilderWrapper();
        _tmpsb.Initialize();
        if (File.Exists(starter._pfad_service, "BergePos.db")) {
            SQL _tmpsql = new SQL();
            _tmpsql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
            String[] _tmpstrsplit = Regex.Split(";", _refs);
            // first summit reference that is found in the database
            for (int _i = 0; _i <= _tmpstrsplit.length - 1; _i++) {
                _tmpstr = "";
                _tmpstrref = _tmpstrsplit[_i].trim().toUpperCase();
                // Only parts containing both "/" and "-" are looked up. LIKE with % on both sides
                // also matches rows whose Berg merely contains the part, and the first returned
                // row is used.
                if (_tmpstrref.contains("/") && _tmpstrref.contains("-")) {
                    _tmpstr = _tmpsql.ExecQuerySingleResult2("SELECT IFNULL(Cmt,'') FROM Berge WHERE Berg LIKE ?",
                            Common.ArrayToList(new Object[]{"%" + _tmpstrref + "%"}));
                    String _tmpid = _tmpsql.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ?",
                            Common.ArrayToList(new Object[]{"%" + _tmpstrref + "%"}));
                    Common.LogImpl("49830420",
                            "" + Common.SmartStringFormatter("", _i) + ", "
                            + Common.SmartStringFormatter("", _tmpstrref) + ", " + Common.SmartStringFormatter("", _tmpstr)
                            + ", " + Common.SmartStringFormatter("", _tmpid) + "", 0);
                    try {
                        // Lookups that return nothing come back as null and are turned into ""
                        // before the comparisons.
                        if (_tmpid == null) {
                            _tmpid = "";
                        }
                        if (_tmpstr == null) {
                            _tmpstr = "";
                        }
                    } catch (Exception e) {
                        ba.setLastException(e);
                        Common.LogImpl("49830426", BA.ObjectToString(Common.LastException(ba)), 0);
                    }
                    // A found ID ends the search, and _tmpstr and _tmpstrref then belong to that
                    // part; without any ID they hold the last part's values, and its name is used
                    // if one was returned.
                    if (!_tmpid.equals("")) {
                        Common.LogImpl("49830430", "ID Gefunden, verlasse Schleife", 0);
                        break;
                    }
                }
            }
            _tmpsql.Close();
            // Adds the summit line, e.g. "AB/CD-001: " followed by the stored comment.
            if (!_tmpstr.equals("")) {
                _tmpsb.Append(_tmpstrref).Append(": ").Append(_tmpstr).Append("\n");
            }
            String _tmpstrtp = "";
            // The second database is opened on the same SQL object, and only when the list
            // contains "TP" anywhere, in any letter case.
            if (_refs.toUpperCase().contains("TP")) {
                _tmpsql.InitializeSQLite(starter._pfad_service, "TPSX_Abrechnung.db", false);
                for (int _i = 0; _i <= _tmpstrsplit.length - 1; _i++) {
                    _tmpstrtp = "";
                    _tmpstrref = _tmpstrsplit[_i].trim().toUpperCase();
                    Common.LogImpl("49830451", "Teste: " + _tmpstrref, 0);
                    // Only parts that _chk_ref classes as "STPW" are looked up; IFNULL turns a
                    // missing row into "", and the first non-empty station ends the loop.
                    if (_chk_ref(_tmpstrref).equals("STPW")) {
                        Common.LogImpl("49830453",
                                "SELECT IFNULL((SELECT Station FROM Ref_St WHERE Ref LIKE '"
                                + Common.SmartStringFormatter("", _tmpstrref) + "'),'')", 0);
                        _tmpstrtp = _tmpsql.ExecQuerySingleResult2(
                                "SELECT IFNULL((SELECT Station FROM Ref_St WHERE Ref LIKE ?),'')",
                                Common.ArrayToList(new Object[]{_tmpstrref}));
                        Common.LogImpl("49830455", "tmpstrTP: " + _tmpstrtp, 0);
                    }
                    if (!_tmpstrtp.equals("")) {
                        break;
                    }
                }
                _tmpsql.Close();
            }
            try {
                if (_tmpstrtp == null) {
                    _tmpstrtp = "";
                }
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("49830465", BA.ObjectToString(Common.LastException(ba)), 0);
            }
            if (!_tmpstrtp.equals("")) {
                // The second line uses _tmpstrref, which after a break is the matched part.
                _tmpsb.Append(_tmpstrref).Append(": ").Append(_tmpstrtp).Append("\n");
            }
            try {
                Common.LogImpl("49830477", "R\u00fcckgabe ist: " + _tmpsb.ToString(), 0);
                return _tmpsb.ToString();
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("49830480", "Catch", 0);
                return "";
            }
        }
        return "";
    }

    /**
     * Resolves a reference name, importing the reference through get_gma_refs._singlereftodb first
     * when no local name exists; the wrapper's value is the text from _reftoname_2, possibly "".
     */
    public static Common.ResumableSubWrapper _reftoname_3(String _referenz) throws Exception {
        ResumableSub_RefToName_3 rsub = new ResumableSub_RefToName_3(null, _referenz);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Looks the reference up locally; if nothing is found, fetches it first and tries again.
    public static class ResumableSub_RefToName_3 extends BA.ResumableSub {
        servicemodul parent;
        String _referenz;

        public ResumableSub_RefToName_3(servicemodul parent, String _referenz) {
            this.parent = parent;
            this._referenz = _referenz;
        }

        String _tmpreturn = "";
        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("49895937", "RefToName_3: " + _referenz, 0);
                        // First local lookup; a non-empty answer skips the import, and the sub
                        // finishes within this first resume.
                        _tmpreturn = _reftoname_2(_referenz);
                        continue;
                    case 1:
                        state = 10;
                        if (_tmpreturn.equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Waits for the single-reference import; its Boolean result decides
                        // whether a second lookup is made.
                        Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_referenz));
                        state = 11;
                        return;
                    case 4:
                        state = 9;
                        if (_r) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 9;
                        // Second lookup after a successful import; if it still finds nothing, ""
                        // is returned.
                        _tmpreturn = _reftoname_2(_referenz);
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        Common.LogImpl("49895946", "Ref to Name 3 fertig, rufe Return auf", 0);
                        Common.ReturnFromResumableSub(this, _tmpreturn);
                        return;
                    case 11:
                        state = 4;
                        _r = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Rebuilds the text one character at a time through the starter._mreplace table, and a
     * character with no entry becomes "_". Characters that should stay unchanged therefore need
     * entries mapping to themselves, or "abc" comes back as "___".
     */
    public static String _replace_umlaut(String _txt) throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        // characters without a replacement become "_"
        for (int _i = 0; _i <= _txt.length() - 1; _i++) {
            String _str = BA.ObjectToString(_txt.charAt(_i));
            // Replacing the one-character string with its mapped value amounts to appending the
            // mapped value.
            _sb.Append(_str.replace(_str, BA.ObjectToString(starter._mreplace.GetDefault(_str, "_"))));
        }
        return _sb.ToString();
    }

    /**
     * Hides an empty list view; otherwise shows it at 33 pixels per item, at least 50 and at most
     * 300: 1 item gives 50, 4 give 132, 12 give 300.
     */
    public static String _setsize_listview(ListViewWrapper _tmplv) throws Exception {
        switch (BA.switchObjectToInt(_tmplv.getItems().getSize(), 0)) {
            case 0:
                _tmplv.setVisible(false);
                break;
            default:
                _tmplv.setVisible(true);
                _tmplv.setPrefHeight(Common.Min(300.0, Common.Max(50, _tmplv.getItems().getSize() * 33)));
                break;
        }
        return "";
    }

    /**
     * Shows unread news from the bundled news database in an HTML message box. With an "E" in
     * main._varversion, the _E database and marker file are used. Entries numbered above the
     * number in the marker file are shown newest first. Choosing the negative button stores the
     * highest number, so those entries do not show again. Errors are logged, and the database is
     * closed at the end.
     */
    public static void _shownews(B4XViewWrapper _target) throws Exception {
        new ResumableSub_ShowNews(null, _target).resume(ba, null);
    }

    // Shows news entries newer than the last confirmed one; remembers the latest when the user asks so.
    public static class ResumableSub_ShowNews extends BA.ResumableSub {
        servicemodul parent;
        B4XViewWrapper _target;

        public ResumableSub_ShowNews(servicemodul parent, B4XViewWrapper _target) {
            this.parent = parent;
            this._target = _target;
        }

        SQL _sql_n = null;
        String _varlatest = "";
        String _varversionnews = "";
        String _lang = "";
        Map _lang_m = null;
        List _datenliste_neu = null;
        int _resnews = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("411272193", "====================================", 0);
                                Common.LogImpl("411272194", "News", 0);
                                _sql_n = new SQL();
                                continue;
                            case 1:
                                state = 52;
                                // Errors from here on go to state 51, which logs them; state 52
                                // closes the database both after success and after a logged error.
                                catchState = 51;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 51;
                                // Both news databases are copied from the assets into
                                // starter._pfad_service on every run, before either is opened.
                                File.Copy(File.getDirAssets(), "news.db", starter._pfad_service, "news.db");
                                File.Copy(File.getDirAssets(), "news_E.db", starter._pfad_service, "news_E.db");
                                // Defaults: without a readable marker file, everything numbered
                                // above 0 counts as unread.
                                _varlatest = BA.NumberToString(0);
                                _varversionnews = "";
                                _lang = "";
                                _lang_m = new Map();
                                _lang_m.Initialize();
                                _sql_n = new SQL();
                                continue;
                            case 4:
                                state = 29;
                                if (main._varversion.contains("E")) {
                                    state = 6;
                                    continue;
                                }
                                state = 18;
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 16;
                                if (File.Exists(starter._pfad_service, "Show_News_E.udx")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 15;
                                // A failing read of the marker file has its own catch state 14,
                                // which falls back to 0 and continues instead of ending the sub.
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                catchState = 14;
                                _varlatest = File.ReadString(starter._pfad_service, "Show_News_E.udx");
                                Common.LogImpl("411272215", "varLatest: " + _varlatest, 0);
                                continue;
                            case 14:
                                state = 15;
                                catchState = 51;
                                Common.LogImpl("411272217", "Fehler beim Einlesen von Show_News.udx", 0);
                                _varlatest = BA.NumberToString(0);
                                continue;
                            case 15:
                                state = 16;
                                catchState = 51;
                                continue;
                            case 16:
                                state = 29;
                                _sql_n.InitializeSQLite(starter._pfad_service, "news_E.db", false);
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 28;
                                if (File.Exists(starter._pfad_service, "Show_News.udx")) {
                                    state = 21;
                                }
                                continue;
                            case 21:
                                state = 22;
                                continue;
                            case 22:
                                state = 27;
                                catchState = 26;
                                state = 24;
                                continue;
                            case 24:
                                state = 27;
                                catchState = 26;
                                _varlatest = File.ReadString(starter._pfad_service, "Show_News.udx");
                                Common.LogImpl("411272226", "varLatest: " + _varlatest, 0);
                                continue;
                            case 26:
                                state = 27;
                                catchState = 51;
                                Common.LogImpl("411272228", "Fehler beim Einlesen von Show_News.udx", 0);
                                _varlatest = BA.NumberToString(0);
                                continue;
                            case 27:
                                state = 28;
                                catchState = 51;
                                continue;
                            case 28:
                                state = 29;
                                _sql_n.InitializeSQLite(starter._pfad_service, "news.db", false);
                                continue;
                            case 29:
                                state = 30;
                                // The News table is loaded into a map whose keys are checked for
                                // the UI language; without that key the "en" column is used.
                                _lang_m = dbutils._executemap(_sql_n, "SELECT * FROM News", (String[]) Common.Null);
                                continue;
                            case 30:
                                state = 35;
                                if (_lang_m.ContainsKey(main._loc._getlanguage())) {
                                    state = 32;
                                    continue;
                                }
                                state = 34;
                                continue;
                            case 32:
                                state = 35;
                                _lang = main._loc._getlanguage();
                                continue;
                            case 34:
                                state = 35;
                                _lang = "en";
                                continue;
                            case 35:
                                state = 36;
                                _datenliste_neu = new List();
                                _datenliste_neu.Initialize();
                                // The language column name and the marker text are placed into the
                                // SQL text, so the marker must hold a number, or the query fails
                                // and state 51 logs it. Rows come newest first as text and Format,
                                // the pairs that _msgbox_html expects.
                                _datenliste_neu = dbutils._executememorytable(_sql_n,
                                        "SELECT " + _lang + ", Format FROM News WHERE Nummer > " + _varlatest
                                        + " ORDER BY Nummer DESC", (String[]) Common.Null, 0);
                                // Highest news number overall; it is written to the marker when
                                // the user chooses the negative button.
                                _varversionnews = _sql_n.ExecQuerySingleResult("SELECT MAX(Nummer) FROM News");
                                Common.LogImpl("411272256", "News Latest Version: " + _varversionnews, 0);
                                Common.LogImpl("411272257",
                                        "DatenListe.Size: " + BA.NumberToString(_datenliste_neu.getSize()), 0);
                                continue;
                            case 36:
                                state = 49;
                                if (_datenliste_neu.getSize() > 0) {
                                    state = 38;
                                }
                                continue;
                            case 38:
                                state = 39;
                                // Positive button "o.K.", no cancel text and the localized
                                // txt_news_gelesen text as negative button; _showprog receives a
                                // localized loading text.
                                Common.WaitFor("complete", ba, this,
                                        _msgbox_html(_datenliste_neu, "News", "o.K.", "",
                                        main._loc._localize("txt_news_gelesen"),
                                        main._loc._localizeparams("txt_Lade_x", Common.ArrayToList(new Object[]{"News"})),
                                        _target));
                                state = 53;
                                return;
                            case 39:
                                state = 48;
                                // Only the negative button saves the marker; any other button lets
                                // the news appear again next time.
                                if (_resnews == B4XViewWrapper.XUI.DialogResponse_Negative) {
                                    state = 41;
                                }
                                continue;
                            case 41:
                                state = 42;
                                Common.LogImpl("411272264", "schreibe das nicht erneut anzeigen", 0);
                                continue;
                            case 42:
                                state = 47;
                                if (main._varversion.contains("E")) {
                                    state = 44;
                                    continue;
                                }
                                state = 46;
                                continue;
                            case 44:
                                state = 47;
                                File.WriteString(starter._pfad_service, "Show_News_E.udx", _varversionnews);
                                continue;
                            case 46:
                                state = 47;
                                File.WriteString(starter._pfad_service, "Show_News.udx", _varversionnews);
                                continue;
                            case 47:
                                state = 48;
                                continue;
                            case 48:
                                state = 49;
                                continue;
                            case 49:
                                state = 52;
                                continue;
                            case 51:
                                state = 52;
                                // Logs the copy or database error; from here catchState is 0, so
                                // an error while closing is no longer caught.
                                catchState = 0;
                                Common.LogImpl("411272273", "Fehler bei Copy von News", 0);
                                Common.LogImpl("411272274", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 52:
                                state = -1;
                                catchState = 0;
                                _sql_n.Close();
                                continue;
                            case 53:
                                state = 39;
                                _resnews = (Integer) result[0];
                                Common.LogImpl("411272261", "++++++++++++++++++", 0);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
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
     * Reorders the items of _sortref: first those also listed in _sortathisaufbau, in that list's
     * order, then the remaining _sortref items in their own order. Items found only in
     * _sortathisaufbau are dropped, so [a, b, c] with [c, x, a] gives [c, a, b].
     */
    public static List _sortlistbyref(List _sortref, List _sortathisaufbau) throws Exception {
        Map _mref = new Map();
        List _return = new List();
        _mref.Initialize();
        _return.Initialize();
        for (int _i = 0; _i < _sortref.getSize(); _i++) {
            // The map serves as a set of the _sortref items; Get gives null for anything else.
            _mref.Put(_sortref.Get(_i), "");
        }
        // first the items in the given order, then the remaining ones
        for (int _i = 0; _i < _sortathisaufbau.getSize(); _i++) {
            Object _item = _sortathisaufbau.Get(_i);
            // An item listed twice in _sortathisaufbau is added twice, while the final pass adds
            // only items not yet in the result.
            if (_mref.Get(_item) != null) {
                _return.Add(_item);
            }
        }
        for (int _i = 0; _i < _sortref.getSize(); _i++) {
            Object _item = _sortref.Get(_i);
            if (_return.IndexOf(_item) < 0) {
                _return.Add(_item);
            }
        }
        return _return;
    }

    /**
     * Checks a typed date against the layout found by _datumformatservice. It needs exactly 10
     * characters, must parse with the current date format and must split into three parts. The
     * year must lie between 1950 and the current year, the month must be at most 12 and the day
     * within the month, and the date must not lie in the future. Any exception, parse errors
     * included, gives false.
     */
    public static boolean _testdate(String _date) throws Exception {
        Common.LogImpl("48192001", "TestDate", 0);
        Common.LogImpl("48192002",
                "To Test: " + Common.SmartStringFormatter("", _date) + ", len "
                + Common.SmartStringFormatter("", _date.length()) + "", 0);
        try {
            if (_date.length() != 10) {
                return false;
            }
            Common.LogImpl("48192007", "Test Parsen", 0);
            // Parsing comes first, so a string that the current date format cannot read throws
            // into the catch and gives false.
            long _dtp = DateTime.DateParse(_date);
            // The separator is escaped for the regex, as "." alone would split at every character.
            String[] _ddd = Regex.Split("\\" + starter._vardatumtrenn, _date);
            for (int _i = 0; _i <= _ddd.length - 1; _i++) {
                Common.LogImpl("48192017", _ddd[_i], 0);
            }
            if (_ddd.length != 3) {
                return false;
            }
            // Parts are picked by the stored positions; with day 0, month 1 and year 2,
            // "DD.MM.YYYY" takes the year from the third part.
            long _y = (long) Double.parseDouble(_ddd[starter._vardatumposy]);
            long _m = (long) Double.parseDouble(_ddd[starter._vardatumposm]);
            long _d = (long) Double.parseDouble(_ddd[starter._vardatumposd]);
            if (_y < 1950L) {
                return false;
            }
            if (_y > DateTime.GetYear(DateTime.getNow())) {
                return false;
            }
            if (_m > 12L) {
                return false;
            }
            // Days are checked against the month length that dateutils gives for that month and
            // year.
            if (_d > dateutils._numberofdaysinmonth((int) _m, (int) _y)) {
                return false;
            }
            if (_d > 31L) {
                return false;
            }
            Common.LogImpl("48192036", "in Zukunft?", 0);
            // A date whose parsed ticks lie after the current moment is refused.
            if (_dtp > DateTime.getNow()) {
                return false;
            }
            Common.LogImpl("48192039", "alles o.k.", 0);
            return true;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("48192043", "LastException: " + BA.ObjectToString(Common.LastException(ba)), 0);
            return false;
        }
    }

    /**
     * Accepts only zero-padded 24-hour times, matched whole: "09:05" and "23:59" pass, "9:05" and
     * "24:00" fail.
     */
    public static boolean _testtime(String _time) throws Exception {
        if (Regex.IsMatch("(0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]", _time)) {
            return true;
        }
        return false;
    }

    /**
     * Parses an ADIF-style string into a map. The declared length is ignored, and each value runs
     * to the next "<", so a value containing "<" is cut there. A repeated name keeps its last
     * value, and text before the first tag is skipped, e.g. "x<Mode:2>CW<call:3>ABC" gives mode ->
     * CW and call -> ABC.
     */
    public static Map _trennadif(String _txtgpxdetail) throws Exception {
        Map _tmpmap = new Map();
        _tmpmap.Initialize();
        // "<name:len>value" -> name (lower case) => value
        String[] _tmpstr = Regex.Split("<", _txtgpxdetail);
        // Each part after the first needs a ":" or substring throws.
        for (int _i = 1; _i <= _tmpstr.length - 1; _i++) {
            _tmpmap.Put(_tmpstr[_i].substring(0, _tmpstr[_i].indexOf(":")).toLowerCase(),
                    _tmpstr[_i].substring(_tmpstr[_i].indexOf(">") + 1));
        }
        return _tmpmap;
    }

    /**
     * Flattens the ADIF fields into one display line: comment first, then gridsquare, then the
     * remaining fields in map order. A _detail of 1 or less labels comment and locator, below 3
     * labels the other fields with their names, and 3 or more gives values only. For
     * "<comment:2>hi<gridsquare:4>AB12<mode:2>CW", detail 0 gives the starter._colnamealias[9]
     * label, then ": hi, Loc: AB12,mode: CW"; detail 3 gives "hi, AB12,CW".
     */
    public static String _trenncomment(String _txtgpxdetail, byte _detail) throws Exception {
        Map _tmpmap = new Map();
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _tmpmap.Initialize();
        _sb.Initialize();
        _tmpmap = _trennadif(_txtgpxdetail);
        if (_tmpmap.ContainsKey("comment")) {
            if (_detail <= 1) {
                _sb.Append(starter._colnamealias[9]).Append(": ");
            }
            _sb.Append(BA.ObjectToString(_tmpmap.Get("comment")));
        }
        if (_tmpmap.ContainsKey("gridsquare")) {
            // Comment and locator are joined with ", ", while later fields use "," alone.
            if (_sb.getLength() > 0) {
                _sb.Append(", ");
            }
            if (_detail <= 1) {
                _sb.Append("Loc: ");
            }
            _sb.Append(BA.ObjectToString(_tmpmap.Get("gridsquare")));
        }
        for (int _i = 0; _i <= _tmpmap.getSize() - 1; _i++) {
            if (!_tmpmap.GetKeyAt(_i).equals("comment") && !_tmpmap.GetKeyAt(_i).equals("gridsquare")) {
                if (_sb.getLength() > 0) {
                    _sb.Append(",");
                }
                if (_detail < 3) {
                    _sb.Append(BA.ObjectToString(_tmpmap.GetKeyAt(_i))).Append(": ");
                }
                _sb.Append(BA.ObjectToString(_tmpmap.GetValueAt(_i)));
            }
        }
        return _sb.ToString();
    }

    /**
     * Stores every entry of _set in table _tbl of the encrypted setup database, creating folder,
     * file and table when missing. Each value is turned into text, encrypted from its UTF-8 bytes
     * and replaces any existing row with that key; keys missing from _set stay in the table.
     * Exceptions go to the caller. _readsetupmapencoded reads the values back.
     */
    public static String _writesetupmapencodet(String _tbl, Map _set) throws Exception {
        Common.LogImpl("411403265", "WriteSetupMapEncodet", 0);
        _fold = File.DirData("UDXLog_Win") + main._systrenner + "Service";
        Common.LogImpl("411403269", "Folder: " + _fold, 0);
        Common.LogImpl("411403270", "Map: " + _tbl, 0);
        B4XEncryption _en = new B4XEncryption();
        if (!File.Exists(File.DirData("UDXLog_Win"), "Service")) {
            File.MakeDir(File.DirData("UDXLog_Win"), "Service");
        }
        if (!File.Exists(_fold, "UD_UDX.db")) {
            Common.LogImpl("411403281", "SetUpFile wird angelegt", 0);
            _sql.InitializeSQLite(_fold, "UD_UDX.db", true);
        } else {
            Common.LogImpl("411403284", "Open Setup File", 0);
            _sql.InitializeSQLite(_fold, "UD_UDX.db", false);
        }
        _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS " + _tbl + " (key TEXT PRIMARY KEY, value BLOB)");
        List _keys = _set.Keys();
        for (int _i = 0; _i < _keys.getSize(); _i++) {
            String _title = BA.ObjectToString(_keys.Get(_i));
            // Values are stored as text, so numbers or booleans come back from
            // _readsetupmapencoded as strings.
            byte[] _data = _en.Encrypt(BA.ObjectToString(_set.Get(_title)).getBytes("UTF8"), "pwd");
            // Deleting before inserting keeps one row per key.
            _sql.ExecNonQuery2("DELETE FROM " + _tbl + " WHERE key = ?", Common.ArrayToList(new Object[]{_title}));
            _sql.ExecNonQuery2("INSERT INTO " + _tbl + " VALUES(?, ?)", Common.ArrayToList(new Object[]{_title, _data}));
        }
        _sql.Close();
        return "";
    }

    // Called by name from _measuremultilinetextheight; uses the internal JavaFX text measuring helper.
    public static double MeasureMultilineTextHeight(Font _font, String _text, double _width) throws Exception {
        // The helper is looked up by reflection on every call; if the running JavaFX lacks that
        // class or method, Class.forName or getDeclaredMethod throws to the caller.
        Method _computetextheight = Class.forName("com.sun.javafx.scene.control.skin.Utils")
                .getDeclaredMethod("computeTextHeight", Font.class, String.class, double.class, TextBoundsType.class);
        // Lets the call go through even when the helper is not accessible from this class.
        _computetextheight.setAccessible(true);
        // Measures with logical vertical-center bounds; the boxed Double result is unboxed for the
        // return.
        return (Double) _computetextheight.invoke(null, _font, _text, _width, TextBoundsType.LOGICAL_VERTICAL_CENTER);
    }
}
