/*
 * Holds a JSONArray of matches, set at construction and replaceable through setListeMatchs. The
 * array is stored by reference.
 */
package fenvoTec;

import org.json.JSONArray;

public class ResponseInfoIc {
    public JSONArray getListeMatchs() {
        return listeMatchs;
    }

    public void setListeMatchs(JSONArray listeMatchs) {
        this.listeMatchs = listeMatchs;
    }

    JSONArray listeMatchs;

    public ResponseInfoIc(JSONArray listeMatchs) {
        this.listeMatchs = listeMatchs;
    }
}
