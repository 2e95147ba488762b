package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

/**
 * Maidenhead locators and positions: converts a locator to the centre of its square and back, and
 * shows the distance and direction between the own position (from vomBerg) and the worked one (from
 * the locator field or zumBerg) on the main page, on the OSM map and as elevation profile.
 */
public class loc_service {

    public static loc_service mostCurrent = new loc_service();

    public static BA ba;
    static {
        // One static BA for the whole module; the code has no instances of it besides mostCurrent.
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.loc_service", null);
        ba.loadHtSubs(loc_service.class);
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    /** Route last drawn on the map / as profile ("" = none), so that unchanged input draws nothing. */
    public static String _lastkarte = "";
    public static String _lastprofil = "";
    public static b4j.example.cssutils _cssutils = null;
    public static b4j.example.dateutils _dateutils = null;
    public static b4j.udxlog_win.main _main = null;
    public static b4j.udxlog_win.servicemodul _servicemodul = null;
    public static b4j.udxlog_win.dbutils _dbutils = null;
    public static b4j.udxlog_win.starter _starter = null;
    public static b4j.udxlog_win.b4xpages _b4xpages = null;

    public static Class<?> getObject() {
        return loc_service.class;
    }

    public static String _process_globals() throws Exception {
        _lastkarte = "";
        _lastprofil = "";
        return "";
    }

    /** True for a locator of 2, 4, 6 or 8 characters (field, square, subsquare, extended square). */
    public static boolean _isloc(String _locator) throws Exception {
        // null gives false; case and surrounding spaces are ignored, so " jo61 " counts, while
        // "JO6" and "JO61U" do not.
        return _locator != null && _locator.trim().toUpperCase().matches("[A-R]{2}(\\d{2}([A-X]{2}(\\d{2})?)?)?");
    }

    /**
     * Centre of the locator's square: "b" latitude, "l" longitude (degrees, Double). An invalid
     * locator gives an empty map.
     */
    public static Map _loc2latlon(String _locator) throws Exception {
        Map _m = new Map();
        _m.Initialize();
        if (!_isloc(_locator)) {
            Common.LogImpl("4121634817", "Kein gültiger Locator: " + _locator, 0);
            return _m;
        }
        String _l = _locator.trim().toUpperCase();
        // Field: 20° of longitude by 10° of latitude from -180/-90, e.g. "JO" gives 0 and 50.
        double _lon = -180.0 + (_l.charAt(0) - 'A') * 20.0;
        double _lat = -90.0 + (_l.charAt(1) - 'A') * 10.0;
        double _wlon = 20.0;
        double _wlat = 10.0;
        if (_l.length() >= 4) {
            _wlon = 2.0;
            _wlat = 1.0;
            // Square: 2° by 1°, e.g. "JO61" adds 12 and 1, giving 12 and 51.
            _lon += (_l.charAt(2) - '0') * _wlon;
            _lat += (_l.charAt(3) - '0') * _wlat;
        }
        if (_l.length() >= 6) {
            _wlon = 2.0 / 24.0;
            _wlat = 1.0 / 24.0;
            // Subsquare: 1/24 of the square, e.g. "JO61UX" adds 20·2/24 and 23/24, giving 13.6667
            // and 51.9583.
            _lon += (_l.charAt(4) - 'A') * _wlon;
            _lat += (_l.charAt(5) - 'A') * _wlat;
        }
        if (_l.length() >= 8) {
            // Extended square: a tenth of the subsquare.
            _wlon = _wlon / 10.0;
            _wlat = _wlat / 10.0;
            _lon += (_l.charAt(6) - '0') * _wlon;
            _lat += (_l.charAt(7) - '0') * _wlat;
        }
        // Half the width of the last level given is added, so "JO61UX" gives b 51.9792 and l
        // 13.7083, and "JO" gives b 55 and l 10.
        _m.Put("b", _lat + _wlat / 2.0);
        _m.Put("l", _lon + _wlon / 2.0);
        return _m;
    }

    /** Locator of a position: "norm" = the 6-character locator (e.g. JO61UX). */
    public static Map _latlon2loc(double _lat, double _lon) throws Exception {
        Map _m = new Map();
        _m.Initialize();
        // the upper edge belongs to the last square
        double _x = Math.min(Math.max(_lon + 180.0, 0.0), 359.999999);
        double _y = Math.min(Math.max(_lat + 90.0, 0.0), 179.999999);
        StringBuilder _sb = new StringBuilder();
        _sb.append((char) ('A' + (int) (_x / 20.0)));
        _sb.append((char) ('A' + (int) (_y / 10.0)));
        _x = _x % 20.0;
        _y = _y % 10.0;
        _sb.append((char) ('0' + (int) (_x / 2.0)));
        _sb.append((char) ('0' + (int) (_y / 1.0)));
        _x = _x % 2.0;
        _y = _y % 1.0;
        // The rest within the square (0..2° and 0..1°) is cut into 24 parts; e.g. lon 13.7083
        // leaves 1.7083, and 1.7083·12 = 20.5 gives 'U'.
        _sb.append((char) ('A' + (int) (_x * 12.0)));
        _sb.append((char) ('A' + (int) (_y * 24.0)));
        _m.Put("norm", _sb.toString());
        return _m;
    }

    /**
     * Updates what shows the own and the worked position: the distance label of the main page and,
     * when they are switched on, the OSM map line and the elevation profile. Without both
     * positions the label is cleared and a drawn line or profile is removed.
     */
    public static String _setlocstatus() throws Exception {
        try {
            // Returns before the B4XPages manager and main page exist, e.g. at start-up.
            if (b4xpages._getmanager() == null) {
                return "";
            }
            b4xmainpage _mp = b4xpages._mainpage();
            if (_mp == null || !_mp._lbl_dist.IsInitialized()) {
                return "";
            }
            String _vom = _mp._lbl_vomberg.IsInitialized() ? _mp._lbl_vomberg.getText() : "";
            String _zum = _mp._lbl_zumberg.IsInitialized() ? _mp._lbl_zumberg.getText() : "";
            String _locin = _mp._lbl_locator_in.IsInitialized() ? _mp._lbl_locator_in.getText().trim() : "";
            Map _von = _position(_vom);
            Map _ziel;
            // The locator field wins over zumBerg only with at least 4 characters; a 2-character
            // entry falls back to zumBerg.
            if (_isloc(_locin) && _locin.length() >= 4) {
                _ziel = _loc2latlon(_locin);
                _ziel.Put("name", _locin.toUpperCase());
            } else {
                _ziel = _position(_zum);
            }
            boolean _karte = _mp._view_karte.IsInitialized() && _mp._view_karte.getChecked();
            boolean _profil = _mp._view_profil.IsInitialized() && _mp._view_profil.getChecked();
            if (_von.getSize() == 0 || _ziel.getSize() == 0) {
                _mp._lbl_dist.setText("");
                // Only removes what this module drew, i.e. when a route was remembered.
                if (_karte && !_lastkarte.equals("")) {
                    main._page_osm_karte._loesche_karte();
                }
                if (_profil && !_lastprofil.equals("")) {
                    main._page_streckenprofil._loescheprofil();
                }
                _lastkarte = "";
                _lastprofil = "";
                return "";
            }
            double _latvon = BA.ObjectToNumber(_von.Get("b"));
            double _lonvon = BA.ObjectToNumber(_von.Get("l"));
            double _latzum = BA.ObjectToNumber(_ziel.Get("b"));
            double _lonzum = BA.ObjectToNumber(_ziel.Get("l"));
            double _dist = _distanz(_latvon, _lonvon, _latzum, _lonzum);
            double _richtung = _richtung(_latvon, _lonvon, _latzum, _lonzum);
            // E.g. "1234.6 km, 45°": distance with exactly one decimal and no grouping, direction
            // rounded to whole degrees.
            String _text = Common.NumberFormat2(_dist, 1, 1, 1, false) + " km, " + Common.NumberFormat2(_richtung, 1, 0, 0, false) + "°";
            _mp._lbl_dist.setText(_text);
            String _band = "";
            if (_mp._spinner1.IsInitialized() && _mp._spinner1.getSelectedIndex() >= 0) {
                _band = BA.ObjectToString(_mp._spinner1.getItems().Get(_mp._spinner1.getSelectedIndex()));
            }
            String _strecke = _latvon + ";" + _lonvon + ";" + _latzum + ";" + _lonzum;
            if (_karte) {
                // The band is part of the map key, so a band change redraws the line; the profile
                // key below has no band.
                if (!(_strecke + ";" + _band).equals(_lastkarte)) {
                    Map _adic = new Map();
                    _adic.Initialize();
                    _adic.Put("LatVon", _latvon);
                    _adic.Put("LonVon", _lonvon);
                    _adic.Put("LatZum", _latzum);
                    _adic.Put("LonZum", _lonzum);
                    _adic.Put("NameVon", _von.Get("name"));
                    _adic.Put("NameZum", _ziel.Get("name"));
                    _adic.Put("NameLine", _text);
                    _adic.Put("Band", _band);
                    _lastkarte = _strecke + ";" + _band;
                    main._page_osm_karte._zeichne_karte_line(_adic);
                }
            } else {
                _lastkarte = "";
            }
            if (_profil) {
                if (!_strecke.equals(_lastprofil)) {
                    streckenprofil _sp = main._page_streckenprofil;
                    _sp._vlatd = _latvon;
                    _sp._vlond = _lonvon;
                    _sp._zlatd = _latzum;
                    _sp._zlond = _lonzum;
                    _sp._strecke = _dist;
                    // Rounded first, so 359.6° becomes 0 rather than 360.
                    _sp._winkel = (int) Math.round(_richtung) % 360;
                    _lastprofil = _strecke;
                    _sp._zeichneprofil();
                }
            } else {
                _lastprofil = "";
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("4121700353", "SetLocStatus, Fehler: " + BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Position of a vomBerg/zumBerg text: a reference in it is looked up in BergePos.db (Lat/Lon,
     * else its locator) and then in starter._liste_gma; a text that is itself a locator gives its
     * square's centre. Keys "b", "l", "name"; empty map when there is no position.
     */
    public static Map _position(String _txt) throws Exception {
        Map _m = new Map();
        _m.Initialize();
        String _t = _txt.trim();
        if (_t.equals("")) {
            return _m;
        }
        // A non-empty result counts as a reference; then the text itself is never read as a
        // locator.
        String _ref = servicemodul._ext_ref_f_karte(_t).toUpperCase();
        if (!_ref.equals("")) {
            String _loc = "";
            if (File.Exists(starter._pfad_service, "BergePos.db")) {
                SQL _sql = new SQL();
                try {
                    _sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
                    // LIKE with % matches anywhere in Berg, hence the count check before use.
                    String _like = "%" + _ref + "%";
                    String _count = _sql.ExecQuerySingleResult2("SELECT count(*) FROM Berge WHERE Berg LIKE ?", new String[]{_like});
                    // as in Loc_Set: only an unambiguous reference gives a position
                    if (_count != null && (int) Double.parseDouble(_count) == 1) {
                        Map _row = dbutils._executemap(_sql, "SELECT Lat, Lon, Loc FROM Berge WHERE Berg LIKE ?", new String[]{_like});
                        // A decimal comma is accepted ("47,5" becomes "47.5"); anything else that
                        // is not a plain number falls back to the Loc column.
                        String _lat = BA.ObjectToString(_row.GetDefault("lat", "")).trim().replace(",", ".");
                        String _lon = BA.ObjectToString(_row.GetDefault("lon", "")).trim().replace(",", ".");
                        if (_lat.matches("-?\\d+(\\.\\d+)?") && _lon.matches("-?\\d+(\\.\\d+)?")) {
                            _m.Put("b", Double.parseDouble(_lat));
                            _m.Put("l", Double.parseDouble(_lon));
                            _m.Put("name", _ref);
                            // Closed here because the return skips the Close below.
                            _sql.Close();
                            return _m;
                        }
                        _loc = BA.ObjectToString(_row.GetDefault("loc", ""));
                    }
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("4121765889", BA.ObjectToString(Common.LastException(ba)), 0);
                }
                _sql.Close();
            }
            // The GMA list is used only when BergePos.db gave no valid locator.
            if (!_isloc(_loc) && starter._liste_gma.IsInitialized() && starter._liste_gma.ContainsKey(_ref)) {
                _loc = BA.ObjectToString(starter._liste_gma.Get(_ref));
            }
            if (_isloc(_loc)) {
                _m = _loc2latlon(_loc);
                _m.Put("name", _ref);
            }
            return _m;
        }
        // Without a reference, the text needs at least 4 characters; a bare field such as "JO"
        // gives no position.
        if (_isloc(_t) && _t.length() >= 4) {
            _m = _loc2latlon(_t);
            _m.Put("name", _t.toUpperCase());
        }
        return _m;
    }

    /** Great-circle distance in km (haversine, mean earth radius). */
    public static double _distanz(double _lat1, double _lon1, double _lat2, double _lon2) throws Exception {
        double _dlat = Math.toRadians(_lat2 - _lat1);
        double _dlon = Math.toRadians(_lon2 - _lon1);
        double _a = Math.sin(_dlat / 2) * Math.sin(_dlat / 2)
                + Math.cos(Math.toRadians(_lat1)) * Math.cos(Math.toRadians(_lat2)) * Math.sin(_dlon / 2) * Math.sin(_dlon / 2);
        // 6371 km is the mean earth radius; one degree of latitude is then about 111.2 km.
        return 6371.0 * 2.0 * Math.atan2(Math.sqrt(_a), Math.sqrt(1.0 - _a));
    }

    /** Initial direction from the first to the second position, degrees 0..360 from north. */
    public static double _richtung(double _lat1, double _lon1, double _lat2, double _lon2) throws Exception {
        double _p1 = Math.toRadians(_lat1);
        double _p2 = Math.toRadians(_lat2);
        double _dl = Math.toRadians(_lon2 - _lon1);
        double _y = Math.sin(_dl) * Math.cos(_p2);
        double _x = Math.cos(_p1) * Math.sin(_p2) - Math.sin(_p1) * Math.cos(_p2) * Math.cos(_dl);
        // atan2 gives -180..180; adding 360 and taking the remainder maps it to 0..<360, e.g. -90
        // becomes 270 (west).
        return (Math.toDegrees(Math.atan2(_y, _x)) + 360.0) % 360.0;
    }
}
