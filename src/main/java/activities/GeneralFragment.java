/*
 * Base fragment that other screens extend to share keypad dialogs, text formatting, loading and
 * error pop-ups, and the steps that launch or export a badminton match. setClassParameter has to
 * run first, because it fills context, the typefaces and the Cste_Select colour holder that most
 * other methods read. Both keypads write into whichever EditText editTextClavier points at, and
 * run a caller-supplied ActionToDoWhenPaveNum on validation; the static GeneralCode.pavNumCreated
 * flag is cleared whenever a keypad is validated, cancelled or backed out of. The arbitrer methods
 * set the scoring format, trim or reset set scores, and start a scoring activity with the match
 * serialized under "match". createBoxChargement pairs a loading dialog with a Handler that turns
 * it into an error box after five seconds.
 */
package activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import bdd.DAO_Setting;

import fenvoTec.BusForThread;
import fenvoTec.SoapSetter;

import com.beltaRia.CustomTypefaceSpan;
import com.beltaRia.R;

import renraTro.MatchBadminton;

import general.ActionToDoWhenPaveNum;
import general.Cste_Select;
import general.Traitement;

import objectMatch.Settings;

import reseau.CommunicationS;

@SuppressWarnings("all")
public class GeneralFragment extends Fragment {

    /* Création des variable classiques */
    protected Dialog box;
    /**
     * Static, so it is shared by every instance of this fragment and its subclasses;
     * createInfoMatch sets it to true and nothing in this class sets it back.
     */
    public static boolean infoMatchCreated = false;

    /* Création des outil pour le digiCode */
    public Dialog boxPaveNum;
    /**
     * Target of every keypad key press. The IP keypad repoints it to one of the four octet fields
     * as focus moves, so the listeners always act on the field that is active at press time.
     */
    public EditText editTextClavier;
    /**
     * When true, the next digit replaces the whole text instead of being appended;
     * createPaveNumerique sets it so the first press overwrites the prefilled value.
     */
    public boolean razTextPave = true;
    public Context context;
    /**
     * Colour holder read by the formatting helpers (orange, white, gray, grayButtonTextPopUp); it
     * stays null until setClassParameter runs.
     */
    public Cste_Select size;
    public Typeface righteousregular;
    public Typeface helveticaneuelight;

    /* Couleur des TextView éteints */
    public int couleurTextViewEteinte;

    /* Pour passer ou non en version tablet */
    public boolean isTablet;

    /*Outil pour la box de chargement */
    public Dialog boxChargement;
    /**
     * Loading dialog shown by createBoxChargement and dismissed by rd when its delay runs out.
     */
    public Dialog boxChargementNotCo;
    /**
     * Schedules rd. This class never assigns it, so a subclass must set it before
     * createBoxChargement, which calls removeCallbacks and postDelayed on it.
     */
    public Handler dismissDialog;
    /**
     * Runnable posted on dismissDialog; this class never creates it either, so it also has to be
     * set before createBoxChargement.
     */
    public RunnableDismissDialog rd;
    /**
     * Error dialog; createBoxBadRequest builds a fresh one on each call through resetDialogBoxBR.
     */
    public Dialog boxBR;

    /* Taille des différents champs */
    public int LIMIT_CHAMP_NORMAL = 4;
    public int LIMIT_CHAMP_TOURNOI = 10;
    public int LIMIT_NOM_JOUEUR = 25;

    public int SECOND_FOR_DELETE = 2000;

    /* Pavé numérique spécifique à la saisie d'IP*/
    EditText editTextClavierIP1;
    EditText editTextClavierIP2;
    EditText editTextClavierIP3;
    EditText editTextClavierIP4;
    TextView pointIP1;
    TextView pointIP2;
    TextView pointIP3;
    /**
     * 1-based index (1 to 4) of the active octet field, kept in step with editTextClavier. The
     * handlers only move forward while it is below 4 and only move back while it is above 1.
     */
    int actualChampIp = 1;
    /**
     * True right after focus moves to an octet field, so the next digit replaces that field's
     * contents rather than being appended.
     */
    boolean razChamp;

    /**
     * Wires one key of the generic keypad. The button's label is read once here and becomes the
     * key's value, so the label must already be set when this is called. "C" deletes the last
     * character; any other label is appended, up to limiteChampFinal characters.
     */
    public void createButtonPaveNum(Button button, final int limiteChampFinal) {
        button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "ALWYNRegular.TTF"));
        final String scoreToPutFinal = button.getText().toString();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backspace. On empty text it does nothing.
                if (scoreToPutFinal.equals("C")) {
                    if (editTextClavier.getText().toString().length() > 0) {
                        editTextClavier.setText(editTextClavier.getText().toString().substring(0, editTextClavier.getText().toString().length() - 1));
                    }
                } else {
                    // Below the limit, a digit either starts a fresh entry (first press) or is
                    // appended. Example with limit 4 and initial "1234": pressing 5 gives "5",
                    // then 6 gives "56", and so on up to "5678".
                    if (editTextClavier.getText().toString().length() < limiteChampFinal) {
                        if (razTextPave) {
                            editTextClavier.setText(scoreToPutFinal);
                            razTextPave = false;
                        } else {
                            editTextClavier.setText(editTextClavier.getText().toString() + scoreToPutFinal);
                        }
                    } else {
                        // At the limit, only a fresh entry may overwrite the text; otherwise the
                        // press is ignored. So with "5678" and limit 4, a further 9 changes
                        // nothing.
                        if (razTextPave) {
                            editTextClavier.setText(scoreToPutFinal);
                            razTextPave = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds and shows the generic numeric keypad in boxPaveNum. The previous keypad is dismissed
     * first, so only one exists at a time. The point button only gets a font and no listener, so
     * it has no effect in this keypad.
     */
    public void createPaveNumerique(String initialValue, final ActionToDoWhenPaveNum actionFinal, String title, int limit) {
        resetDialogBoxPave();
        View vue1 = LayoutInflater.from(getActivity()).inflate(R.layout.pave_numerique, null);
        TextView titre = vue1.findViewById(R.id.titre);
        titre.setText(title);
        titre.setTypeface(righteousregular);
        Button valider = vue1.findViewById(R.id.valider);
        Button annuler = vue1.findViewById(R.id.annuler);
        razTextPave = true;
        Button buto0 = vue1.findViewById(R.id.nombre0);
        Button buto1 = vue1.findViewById(R.id.nombre1);
        Button buto2 = vue1.findViewById(R.id.nombre2);
        Button buto3 = vue1.findViewById(R.id.nombre3);
        Button buto4 = vue1.findViewById(R.id.nombre4);
        Button buto5 = vue1.findViewById(R.id.nombre5);
        Button buto6 = vue1.findViewById(R.id.nombre6);
        Button buto7 = vue1.findViewById(R.id.nombre7);
        Button buto8 = vue1.findViewById(R.id.nombre8);
        Button buto9 = vue1.findViewById(R.id.nombre9);
        Button butoC = vue1.findViewById(R.id.C);
        Button butoPoint = vue1.findViewById(R.id.nombrePoint);
        editTextClavier = vue1.findViewById(R.id.champ);
        // TYPE_NULL keeps the system keyboard from opening, so text can only come from the keypad
        // buttons; the cursor is hidden for the same display.
        editTextClavier.setInputType(InputType.TYPE_NULL);
        editTextClavier.setText(initialValue);
        editTextClavier.setTypeface(righteousregular);
        editTextClavier.setCursorVisible(false);
        annuler.setTypeface(righteousregular);
        valider.setTypeface(righteousregular);
        butoPoint.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "ALWYNRegular.TTF"));

        /*On écoute les bouttons*/
        createButtonPaveNum(buto0, limit);
        createButtonPaveNum(buto1, limit);
        createButtonPaveNum(buto2, limit);
        createButtonPaveNum(buto3, limit);
        createButtonPaveNum(buto4, limit);
        createButtonPaveNum(buto5, limit);
        createButtonPaveNum(buto6, limit);
        createButtonPaveNum(buto7, limit);
        createButtonPaveNum(buto8, limit);
        createButtonPaveNum(buto9, limit);
        // The "C" key takes the same limit argument, but its delete branch never reads it.
        createButtonPaveNum(butoC, limit);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralCode.pavNumCreated = false;
                boxPaveNum.dismiss();
            }
        });
        // The action runs before the dismissal, so it can still read editTextClavier's final text;
        // the shared flag is cleared afterwards.
        valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionFinal.ActionToDo();
                GeneralCode.pavNumCreated = false;
                boxPaveNum.dismiss();
            }
        });
        // Cancelling with back or an outside touch skips the action but still clears the shared
        // flag.
        boxPaveNum.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                GeneralCode.pavNumCreated = false;
            }
        });
        // Dim level comes from ListMatch's shared popUpOpacity, so the keypad darkens the screen
        // like the other pop-ups here.
        boxPaveNum.getWindow().getAttributes().dimAmount = ListMatch.getInstance().popUpOpacity;
        boxPaveNum.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Window features have to be requested before content is set on a Dialog, so this call
        // precedes setContentView.
        boxPaveNum.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boxPaveNum.setContentView(vue1);
        boxPaveNum.show();
        // The transparent background lets the inflated layout's own shape show, and WRAP_CONTENT
        // sizes the window to that layout.
        boxPaveNum.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        boxPaveNum.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens InfoMatch with the match serialized in the Bundle, the archive flag, and "isfrompitch"
     * fixed to false. It also raises the static infoMatchCreated flag.
     */
    public void createInfoMatch(MatchBadminton match, boolean cameFromArchive) {
        infoMatchCreated = true;
        Intent arbit = new Intent(getActivity(), InfoMatch.class);
        Bundle b = new Bundle();
        b.putBoolean("camefromarchive", cameFromArchive);
        b.putSerializable("match", match);
        b.putBoolean("isfrompitch", false);
        arbit.putExtras(b);
        startActivity(arbit);
    }

    public void miseEnFormButtonPopUp(Button bout, String text) {
        bout.setTypeface(righteousregular);
        bout.setText(text);
        // The text colour comes from size, so this needs setClassParameter to have run.
        bout.setTextColor(size.grayButtonTextPopUp);
    }

    /**
     * Colours and fonts a "label + value" line. texteCode must be non-empty, because its span end
     * is texteCode.length() - 1 and setSpan rejects a negative end. Example with texteCode of
     * length 9 and texte of length 5: orange and the light font cover indices 0 to 8, white covers
     * 8 to 14, and righteousregular starts at 9.
     */
    public void miseEnFormeTextViewInfoTournoi(TextView infoTournoi, String texteCode, String texte) {
        Spannable texty = new SpannableStringBuilder(texteCode + texte);
        texty.setSpan(new ForegroundColorSpan(size.orange), 0, texteCode.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        texty.setSpan(new ForegroundColorSpan(size.white), texteCode.length() - 1, texteCode.length() + texte.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        texty.setSpan(new CustomTypefaceSpan("", helveticaneuelight), 0, texteCode.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        texty.setSpan(new CustomTypefaceSpan("", righteousregular), texteCode.length(), texteCode.length() + texte.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        infoTournoi.setText(texty);
    }

    /**
     * Style 0 gives gray light text, 1 white righteous, 2 orange righteous. Any other value leaves
     * the current font and colour and only sets the text.
     */
    public void miseEnFormeTextViewInfoJoueur(TextView infoJoueur, String texte, int style) {
        if (style == 0) {
            infoJoueur.setTypeface(helveticaneuelight);
            infoJoueur.setTextColor(size.gray);
        } else if (style == 1) {
            infoJoueur.setTypeface(righteousregular);
            infoJoueur.setTextColor(size.white);
        } else if (style == 2) {
            infoJoueur.setTypeface(righteousregular);
            infoJoueur.setTextColor(size.orange);
        }
        infoJoueur.setText(texte);
    }

    public void createBoxChoixIP(final EditText toModifyFinal) {
        this.createPaveNumeriqueIP(String.valueOf(Settings.INSTANCE.getInstance(context).getIp()), new ActionToDoWhenPaveNum() {
            @Override
            public void ActionToDo() {
                DAO_Setting DAO_Setting = new DAO_Setting(getContext());
                DAO_Setting.open();
                // A NullPointerException from the save is swallowed, so the S1 sync and the
                // display update still run.
                try {
                    DAO_Setting.setAdresseIp(Traitement.enleverZeroDebut(editTextClavierIP1.getText().toString()) + "." + Traitement.enleverZeroDebut(editTextClavierIP2.getText().toString()) + "." + Traitement.enleverZeroDebut(editTextClavierIP3.getText().toString()) + "." + Traitement.enleverZeroDebut(editTextClavierIP4.getText().toString()));
                } catch (NullPointerException ignored) {

                }
                // The S1 settings are only synced when they already hold a non-default address.
                if (!DAO_Setting.getAdresseIpS1().equals(DAO_Setting.defaultAdressIpS1)) {
                    // If one of these three calls throws NumberFormatException, the remaining ones
                    // are skipped and the action carries on to close the DAO.
                    try {
                        DAO_Setting.setPortS1(DAO_Setting.defaultTableMarqueServeur);
                        DAO_Setting.setAdresseIpS1(DAO_Setting.getAdresseIp());
                        CommunicationS.INSTANCE.getInstanceForAddress("http://" + Settings.INSTANCE.getInstance(context).getIpS1());
                    } catch (NumberFormatException ignored) {

                    }
                }
                // The DAO is closed before any UI work, so it is not left open if a later step
                // throws.
                DAO_Setting.close();
                box.dismiss();
                // The display string uses spaced separators and goes through Traitement.coloryIp.
                // The stored value built above uses plain dots.
                toModifyFinal.setText(Traitement.coloryIp(Traitement.enleverZeroDebut(editTextClavierIP1.getText().toString()) + " . " + Traitement.enleverZeroDebut(editTextClavierIP2.getText().toString()) + " . " + Traitement.enleverZeroDebut(editTextClavierIP3.getText().toString()) + " . " + Traitement.enleverZeroDebut(editTextClavierIP4.getText().toString())));
            }
        }, this.getString(R.string.pave_Titre_Choix_I_P));
    }

    /**
     * Same flow as createBoxChoixIP, but for the S2 address. It has no S1 sync and catches no
     * exception around the save.
     */
    public void createBoxChoixIPS2(final EditText toModifyFinal) {
        this.createPaveNumeriqueIP(String.valueOf(Settings.INSTANCE.getInstance(context).getIpS2()), new ActionToDoWhenPaveNum() {
            @Override
            public void ActionToDo() {
                DAO_Setting DAO_Setting = new DAO_Setting(getContext());
                DAO_Setting.open();
                DAO_Setting.setAdresseIpS2(Traitement.enleverZeroDebut(editTextClavierIP1.getText().toString()) + "." + Traitement.enleverZeroDebut(editTextClavierIP2.getText().toString()) + "." + Traitement.enleverZeroDebut(editTextClavierIP3.getText().toString()) + "." + Traitement.enleverZeroDebut(editTextClavierIP4.getText().toString()));
                DAO_Setting.close();
                box.dismiss();
                toModifyFinal.setText(Traitement.coloryIp(Traitement.enleverZeroDebut(editTextClavierIP1.getText().toString()) + " . " + Traitement.enleverZeroDebut(editTextClavierIP2.getText().toString()) + " . " + Traitement.enleverZeroDebut(editTextClavierIP3.getText().toString()) + " . " + Traitement.enleverZeroDebut(editTextClavierIP4.getText().toString())));
            }
        }, this.getString(R.string.pave_Titre_Choix_I_P));
    }

    /**
     * Wires one digit or "C" key of the IP keypad. Up to three digits go into the active octet
     * field. Reaching three digits moves focus to the next field, until field 4. "C" deletes one
     * character, and on an already empty field it steps focus back one field.
     */
    public void createButtonPaveNumIP(Button button) {
        button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "ALWYNRegular.TTF"));
        final String scoreToPutFinal = button.getText().toString();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreToPutFinal.equals("C")) {
                    if (editTextClavier.getText().toString().length() > 0) {
                        editTextClavier.setText(editTextClavier.getText().toString().substring(0, editTextClavier.getText().toString().length() - 1));
                    } else if (editTextClavier.getText().toString().length() == 0) {
                        if (actualChampIp == 4) {
                            actualChampIp--;
                            editTextClavier = editTextClavierIP3;
                        } else if (actualChampIp == 3) {
                            actualChampIp--;
                            editTextClavier = editTextClavierIP2;
                        } else if (actualChampIp == 2) {
                            actualChampIp--;
                            editTextClavier = editTextClavierIP1;
                        } else if (actualChampIp == 1) {

                        }
                    }

                } else {
                    // A digit is appended only while the field has fewer than three characters and
                    // is not waiting for a fresh entry; after a focus change it replaces the
                    // field. A digit pressed on a full field that is not fresh is dropped. That
                    // can only happen in field 4, because the other fields advance as soon as they
                    // reach three digits.
                    if (editTextClavier.getText().toString().length() < 3 && !razChamp) {
                        editTextClavier.setText(editTextClavier.getText().toString() + scoreToPutFinal);
                    } else {
                        if (razChamp) {
                            editTextClavier.setText(scoreToPutFinal);
                            razChamp = false;
                        }
                    }
                }

                // Auto-advance. Example: field 1 is active and fresh, with prefilled "192".
                // Pressing 1, 0, 5 gives "1", "10", then "105". At three digits field 2 becomes
                // active and fresh, and actualChampIp becomes 2.
                if (editTextClavier.getText().toString().length() == 3) {
                    if (actualChampIp == 1) {
                        editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                        editTextClavier = editTextClavierIP2;
                        razChamp = true;
                        editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                    } else if (actualChampIp == 2) {
                        editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                        editTextClavier = editTextClavierIP3;
                        razChamp = true;
                        editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                    } else if (actualChampIp == 3) {
                        editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                        editTextClavier = editTextClavierIP4;
                        razChamp = true;
                        editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                    } else if (actualChampIp == 4) {

                    }
                    if (actualChampIp < 4) actualChampIp++;
                }
            }
        });
    }

    /**
     * True only if all four octet fields are non-empty. Only emptiness is checked, because the
     * keypad already caps each field at three digits.
     */
    public boolean checkChampsIp() {
        return !(editTextClavierIP4.getText().toString().equals("") || editTextClavierIP3.getText().toString().equals("") || editTextClavierIP2.getText().toString().equals("") || editTextClavierIP1.getText().toString().equals(""));
    }

    /**
     * Builds and shows the IP keypad in box and raises GeneralCode.pavNumCreated. Each of the four
     * octet fields starts with the matching part of ip from Traitement.getNumberOfIp. Focus can
     * move by touch, by the point key or by auto-advance. Validation runs the action only when
     * every field is filled.
     */
    public void createPaveNumeriqueIP(String ip, final ActionToDoWhenPaveNum actionFinal, String title) {
        GeneralCode.pavNumCreated = true;
        box = new Dialog(getActivity());

        final View vue1 = LayoutInflater.from(getActivity()).inflate(R.layout.pave_num_ip, null);
        TextView titre = vue1.findViewById(R.id.titre);
        titre.setText(title);
        titre.setTypeface(righteousregular);
        Button valider = vue1.findViewById(R.id.valider);
        Button annuler = vue1.findViewById(R.id.annuler);
        Button buto0 = vue1.findViewById(R.id.nombre0);
        Button buto1 = vue1.findViewById(R.id.nombre1);
        Button buto2 = vue1.findViewById(R.id.nombre2);
        Button buto3 = vue1.findViewById(R.id.nombre3);
        Button buto4 = vue1.findViewById(R.id.nombre4);
        Button buto5 = vue1.findViewById(R.id.nombre5);
        Button buto6 = vue1.findViewById(R.id.nombre6);
        Button buto7 = vue1.findViewById(R.id.nombre7);
        Button buto8 = vue1.findViewById(R.id.nombre8);
        Button buto9 = vue1.findViewById(R.id.nombre9);
        Button butoC = vue1.findViewById(R.id.C);
        final Button butoPoint = vue1.findViewById(R.id.nombrePoint);
        // Focus starts on field 3. The index must stay matched with editTextClavier, set to field
        // 3 below, because the handlers choose the next field from actualChampIp but write into
        // editTextClavier.
        actualChampIp = 3;

        pointIP1 = vue1.findViewById(R.id.point1);
        pointIP2 = vue1.findViewById(R.id.point2);
        pointIP3 = vue1.findViewById(R.id.point3);
        pointIP1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "ALWYNRegular.TTF"));
        pointIP2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "ALWYNRegular.TTF"));
        pointIP3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "ALWYNRegular.TTF"));

        pointIP1.setTextColor(size.orange);
        pointIP2.setTextColor(size.orange);
        pointIP3.setTextColor(size.orange);

        editTextClavierIP1 = vue1.findViewById(R.id.champ);
        editTextClavierIP2 = vue1.findViewById(R.id.champ1);
        editTextClavierIP3 = vue1.findViewById(R.id.champ2);
        editTextClavierIP4 = vue1.findViewById(R.id.champ3);
        editTextClavierIP1.setInputType(InputType.TYPE_NULL);
        editTextClavierIP2.setInputType(InputType.TYPE_NULL);
        editTextClavierIP3.setInputType(InputType.TYPE_NULL);
        editTextClavierIP4.setInputType(InputType.TYPE_NULL);
        // Field n is prefilled with part n of the given address, as returned by
        // Traitement.getNumberOfIp.
        editTextClavierIP1.setText(String.valueOf(Traitement.getNumberOfIp(1, ip)));
        editTextClavierIP2.setText(String.valueOf(Traitement.getNumberOfIp(2, ip)));
        editTextClavierIP3.setText(String.valueOf(Traitement.getNumberOfIp(3, ip)));
        editTextClavierIP4.setText(String.valueOf(Traitement.getNumberOfIp(4, ip)));

        editTextClavierIP1.setTypeface(righteousregular);
        editTextClavierIP2.setTypeface(righteousregular);
        editTextClavierIP3.setTypeface(righteousregular);
        editTextClavierIP4.setTypeface(righteousregular);
        editTextClavierIP1.setCursorVisible(false);
        editTextClavierIP2.setCursorVisible(false);
        editTextClavierIP3.setCursorVisible(false);
        editTextClavierIP4.setCursorVisible(false);
        editTextClavier = editTextClavierIP3;
        editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
        // Field 3 starts fresh, so the first digit pressed replaces its prefilled value.
        razChamp = true;

        annuler.setTypeface(righteousregular);
        valider.setTypeface(righteousregular);
        butoPoint.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "ALWYNRegular.TTF"));


        // Touching a field moves focus: the old field loses its highlight, the touched one gains
        // it, it becomes fresh, and the index follows. Returning false lets the EditText still
        // handle the touch itself.
        editTextClavierIP1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                editTextClavier = editTextClavierIP1;
                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                razChamp = true;
                actualChampIp = 1;
                return false;
            }
        });

        editTextClavierIP2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                editTextClavier = editTextClavierIP2;
                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                razChamp = true;
                actualChampIp = 2;
                return false;
            }
        });

        editTextClavierIP3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                editTextClavier = editTextClavierIP3;
                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                razChamp = true;
                actualChampIp = 3;
                return false;
            }
        });

        editTextClavierIP4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                editTextClavier = editTextClavierIP4;
                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                razChamp = true;
                actualChampIp = 4;
                return false;
            }
        });

        // The point key moves to the next field the same way a third digit does. In field 4 it
        // does nothing.
        butoPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actualChampIp == 1) {
                    razChamp = true;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                    editTextClavier = editTextClavierIP2;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                } else if (actualChampIp == 2) {
                    razChamp = true;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                    editTextClavier = editTextClavierIP3;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                } else if (actualChampIp == 3) {
                    razChamp = true;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                    editTextClavier = editTextClavierIP4;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                } else if (actualChampIp == 4) {

                }

                if (actualChampIp < 4) actualChampIp++;

            }
        });

        /*On écoute les bouttons*/
        createButtonPaveNumIP(buto0);
        createButtonPaveNumIP(buto1);
        createButtonPaveNumIP(buto2);
        createButtonPaveNumIP(buto3);
        createButtonPaveNumIP(buto4);
        createButtonPaveNumIP(buto5);
        createButtonPaveNumIP(buto6);
        createButtonPaveNumIP(buto7);
        createButtonPaveNumIP(buto8);
        createButtonPaveNumIP(buto9);
        createButtonPaveNumIP(butoC);

        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralCode.pavNumCreated = false;
                box.dismiss();
            }
        });

        // The action runs before the dismissal, so it can still read the four fields.
        valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any field is empty, a message is announced through ListMatch and the dialog
                // stays open with the flag still raised.
                if (checkChampsIp()) {
                    actionFinal.ActionToDo();
                    GeneralCode.pavNumCreated = false;
                    box.dismiss();
                } else {
                    ListMatch.getInstance().annoncePerso(getString(R.string.mauvaise_Adresse_Ip));
                }
            }
        });
        // Cancelling with back or an outside touch skips the action but still clears the shared
        // flag.
        box.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                GeneralCode.pavNumCreated = false;
            }
        });
        box.getWindow().getAttributes().dimAmount = ListMatch.getInstance().popUpOpacity;
        box.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Requested before setContentView, as the Dialog requires.
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(vue1);
        box.show();
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shortens text to fit size characters. At size or longer, it keeps size - 3 characters and
     * appends "...", and a tap on nomJoueur1 then announces the full text. Example with size 10: a
     * 10-character name becomes its first 7 characters plus "...", which is 10 in total. Shorter
     * text is returned unchanged and no listener is set. size must be at least 3 for the substring
     * to be valid.
     */
    public String getGoodFormat(String text, int size, TextView nomJoueur1) {
        final String stringFinal;

        // The cutoff is inclusive, so text exactly size long is shortened too.
        if (text.length() >= size) {
            stringFinal = text;
            text = text.substring(0, size - 3) + "...";
            nomJoueur1.setOnClickListener(new View.OnClickListener() {
                  @Override
                   public void onClick(View view) {
                      ListMatch.getInstance().annoncePerso(stringFinal);
                      }
            });
        }
        return text;
    }

    /**
     * Initialises the shared fields the other helpers read; it needs an attached fragment because
     * it uses getResources and getActivity. isTablet comes from a boolean resource, so it follows
     * the device's resource qualifiers. Typefaces and colours are loaded through the application
     * context.
     */
    public void setClassParameter() {
        isTablet = getResources().getBoolean(R.bool.isTablet);
        context = getActivity().getApplicationContext();
        righteousregular = Typeface.createFromAsset(context.getAssets(), "righteousregular.ttf");
        helveticaneuelight = Typeface.createFromAsset(context.getAssets(), "helveticaneuelight.otf");
        size = new Cste_Select(new DisplayMetrics());
        couleurTextViewEteinte = ContextCompat.getColor(context, R.color.fontColorTextViewEteint);
    }

    /* Réinitialise les box utilisées */
    public void resetDialogBoxBR() {
        // On the first call boxBR is still null, so dismiss throws a NullPointerException, which
        // is swallowed; in every case a new Dialog replaces the old one.
        try {
            boxBR.dismiss();
        } catch (NullPointerException ignored) {
        }
        boxBR =  new Dialog(getActivity());
    }

    /**
     * Same dismiss-then-recreate pattern for the loading dialog used by createBoxChargement.
     */
    public void resetDialogBoxNotCo() {
        try {
            boxChargementNotCo.dismiss();
        } catch (NullPointerException ignored) {
        }
        boxChargementNotCo =  new Dialog(getActivity());
    }

    /**
     * Same pattern for the generic keypad, called at the start of createPaveNumerique.
     */
    public void resetDialogBoxPave() {
        try {
            boxPaveNum.dismiss();
        } catch (NullPointerException ignored) {
        }
        boxPaveNum = new Dialog(getActivity());
    }

    /**
     * Same pattern for boxChargement.
     */
    public void resetDialogChargement() {
        try {
            boxChargement.dismiss();
        } catch (NullPointerException ignored) {
        }
        boxChargement = new Dialog(getActivity());
    }

    /**
     * Chooses how to referee a match. A tablet uses the full scoring screens for normal or stat
     * refereeing and the auto-refereeing screen for any other mode; a phone always takes
     * arbitrerMatchSmartPhone. canChangePitch ends up in the Bundle under "canChangePitch".
     */
    public void arbitrerMatch(MatchBadminton match, boolean canChangePitch) {
        if (isTablet) {
            if (match.getModeArbitrage().equals(MatchBadminton.normalArbitrage) || match.getModeArbitrage().equals(MatchBadminton.statArbitrage)) {
                arbitrerMatchNormal(match, canChangePitch);
            } else {
                arbitrerMatchAutoArbitrage(match, canChangePitch);
            }
        } else {
            arbitrerMatchSmartPhone(match, canChangePitch);
        }
    }

    /**
     * Prepares a match that may already be under way and opens the singles or doubles scoring
     * screen. A match with 0-0 in set 1 and a negative code takes its counting mode from Settings;
     * other matches keep theirs. The format is then set from that counting mode, and the scores
     * are trimmed to the current set.
     */
    private void arbitrerMatchNormal(MatchBadminton match, boolean canBeArchived) {
        // Checks for set 1 still at 0-0 and a negative match code; only then is the counting mode
        // replaced.
        if (match.gets_1()[0] == 0 && match.gets_2()[0] == 0 && match.getCodeMatch() < 0) {
            match.setComptage(Settings.INSTANCE.getInstance(context).getModeComptage(), context);

        }

        // Old counting gives 21-point sets, new counting 11-point sets, and any other value a
        // custom format built from the match's own set, point and gap counts. These are static
        // calls on MatchBadminton, so the format is class-wide state, not a field of this match.
        if (match.getComptage().equals(DAO_Setting.ancineComptage)) {
            MatchBadminton.passerEnSetDe21();
        } else if (match.getComptage().equals(DAO_Setting.nouveauComptage)) {
            MatchBadminton.passerEnSetDe11();
        } else {
            MatchBadminton.passerEnSetCustom(match.getNumberOfSetByMatch(), match.getNumberOfPointBySet(), match.getNumberOfGapToWin());

        }
        // The first set where setIsFinished returns 0 counts as the current one: that set and the
        // earlier ones are kept and all later sets are zeroed. Example: with 21-15, 10-8, 3-0 and
        // set 2 unfinished, sets 1 and 2 stay and set 3 becomes 0-0. If no set returns 0, the
        // scores are left as they are.
        if (Traitement.setIsFinished(match.gets_1()[0], match.gets_2()[0], match) == 0) {
            match.sets_1(match.gets_1()[0], 0, 0, 0, 0);
            match.sets_2(match.gets_2()[0], 0, 0, 0, 0);
        } else if (Traitement.setIsFinished(match.gets_1()[1], match.gets_2()[1], match) == 0) {
            match.sets_1(match.gets_1()[0], match.gets_1()[1], 0, 0, 0);
            match.sets_2(match.gets_2()[0], match.gets_2()[1], 0, 0, 0);
        } else if (Traitement.setIsFinished(match.gets_1()[2], match.gets_2()[2], match) == 0) {
            match.sets_1(match.gets_1()[0], match.gets_1()[1], match.gets_1()[2], 0, 0);
            match.sets_2(match.gets_2()[0], match.gets_2()[1], match.gets_2()[2], 0, 0);
        } else if (Traitement.setIsFinished(match.gets_1()[3], match.gets_2()[3], match) == 0) {
            match.sets_1(match.gets_1()[0], match.gets_1()[1], match.gets_1()[2], match.gets_1()[3], 0);
            match.sets_2(match.gets_2()[0], match.gets_2()[1], match.gets_2()[2], match.gets_2()[3], 0);
        } else if (Traitement.setIsFinished(match.gets_1()[4], match.gets_2()[4], match) == 0) {
            match.sets_1(match.gets_1()[0], match.gets_1()[1], match.gets_1()[2], match.gets_1()[3], match.gets_1()[4]);
            match.sets_2(match.gets_2()[0], match.gets_2()[1], match.gets_2()[2], match.gets_2()[3], match.gets_2()[4]);
        }
        Intent arbit;
        // Traitement.isSimple on the discipline chooses the singles or the doubles scoring
        // activity.
        if (Traitement.isSimple(match.getdiscipline())) {
            arbit = new Intent(getActivity(), Match_Simple.class);
        } else {
            arbit = new Intent(getActivity(), Match_Double.class);
        }
        Bundle b = new Bundle();
        b.putSerializable("match", (match));
        b.putBoolean("canChangePitch", canBeArchived);
        arbit.putExtras(b);
        startActivity(arbit);
    }

    /**
     * Same counting-mode and format steps as arbitrerMatchNormal, but the scores are not trimmed,
     * and it opens AutoArbitrage.
     */
    private void arbitrerMatchAutoArbitrage(MatchBadminton match, boolean canBeArchived) {
        if (match.gets_1()[0] == 0 && match.gets_2()[0] == 0 && match.getCodeMatch() < 0) {
            match.setComptage(Settings.INSTANCE.getInstance(context).getModeComptage(), context);
        }

        if (match.getComptage().equals(DAO_Setting.ancineComptage)) {
            MatchBadminton.passerEnSetDe21();
        } else if (match.getComptage().equals(DAO_Setting.nouveauComptage)) {
            MatchBadminton.passerEnSetDe11();
        } else {
            MatchBadminton.passerEnSetCustom(match.getNumberOfSetByMatch(), match.getNumberOfPointBySet(), match.getNumberOfGapToWin());

        }
        Intent AA = new Intent(getActivity(), AutoArbitrage.class);
        Bundle b = new Bundle();
        b.putSerializable("match", (match));
        b.putBoolean("canChangePitch", canBeArchived);
        AA.putExtras(b);
        startActivity(AA);
    }

    /**
     * Same steps as arbitrerMatchNormal, with an identical body, so keep the two in step when
     * changing either one.
     */
    private void arbitrerMatchSmartPhone(MatchBadminton match, boolean canBeArchived) {
        if (match.gets_1()[0] == 0 && match.gets_2()[0] == 0 && match.getCodeMatch() < 0) {
            match.setComptage(Settings.INSTANCE.getInstance(context).getModeComptage(), context);
        }

        if (match.getComptage().equals(DAO_Setting.ancineComptage)) {
            MatchBadminton.passerEnSetDe21();
        } else if (match.getComptage().equals(DAO_Setting.nouveauComptage)) {
            MatchBadminton.passerEnSetDe11();
        } else {
            MatchBadminton.passerEnSetCustom(match.getNumberOfSetByMatch(), match.getNumberOfPointBySet(), match.getNumberOfGapToWin());
        }
        if (Traitement.setIsFinished(match.gets_1()[0], match.gets_2()[0], match) == 0) {
            match.sets_1(match.gets_1()[0], 0, 0, 0, 0);
            match.sets_2(match.gets_2()[0], 0, 0, 0, 0);
        } else if (Traitement.setIsFinished(match.gets_1()[1], match.gets_2()[1], match) == 0) {
            match.sets_1(match.gets_1()[0], match.gets_1()[1], 0, 0, 0);
            match.sets_2(match.gets_2()[0], match.gets_2()[1], 0, 0, 0);
        } else if (Traitement.setIsFinished(match.gets_1()[2], match.gets_2()[2], match) == 0) {
            match.sets_1(match.gets_1()[0], match.gets_1()[1], match.gets_1()[2], 0, 0);
            match.sets_2(match.gets_2()[0], match.gets_2()[1], match.gets_2()[2], 0, 0);
        } else if (Traitement.setIsFinished(match.gets_1()[3], match.gets_2()[3], match) == 0) {
            match.sets_1(match.gets_1()[0], match.gets_1()[1], match.gets_1()[2], match.gets_1()[3], 0);
            match.sets_2(match.gets_2()[0], match.gets_2()[1], match.gets_2()[2], match.gets_2()[3], 0);
        } else if (Traitement.setIsFinished(match.gets_1()[4], match.gets_2()[4], match) == 0) {
            match.sets_1(match.gets_1()[0], match.gets_1()[1], match.gets_1()[2], match.gets_1()[3], match.gets_1()[4]);
            match.sets_2(match.gets_2()[0], match.gets_2()[1], match.gets_2()[2], match.gets_2()[3], match.gets_2()[4]);
        }
        Intent arbit;
        if (Traitement.isSimple(match.getdiscipline())) {
            arbit = new Intent(getActivity(), Match_Simple.class);
        } else {
            arbit = new Intent(getActivity(), Match_Double.class);
        }
        Bundle b = new Bundle();
        b.putSerializable("match", (match));
        b.putBoolean("canChangePitch", canBeArchived);
        arbit.putExtras(b);
        startActivity(arbit);
    }

    /**
     * Starts a match from zero. The counting mode is taken from Settings only when set 1 is 0-0
     * and the code is negative. A custom format comes from Settings rather than from the match,
     * and all ten set scores are reset to 0.
     */
    public void arbitrerNouveauMatch(MatchBadminton match, boolean canChangePitch) {
        if (match.gets_1()[0] == 0 && match.gets_2()[0] == 0 && match.getCodeMatch() < 0) {
            match.setComptage(Settings.INSTANCE.getInstance(context).getModeComptage(), context);
        }

        if (match.getComptage().equals(DAO_Setting.ancineComptage)) {
            MatchBadminton.passerEnSetDe21();
        } else if (match.getComptage().equals(DAO_Setting.nouveauComptage)) {
            MatchBadminton.passerEnSetDe11();
        } else {
            MatchBadminton.passerEnSetCustom(Settings.INSTANCE.getInstance(context).getNumberOfSet(), Settings.INSTANCE.getInstance(context).getNumberOfPoint(), Settings.INSTANCE.getInstance(context).getNumberOfGap());
        }
        match.sets_1(0, 0, 0, 0, 0);
        match.sets_2(0, 0, 0, 0, 0);
        Intent arbit;
        // Auto-refereeing opens AutoArbitrage only on a tablet; on a phone, and for every other
        // mode, the singles or doubles screen opens. These intents are built with the application
        // context, not the activity.
        if (match.getModeArbitrage().equals(MatchBadminton.autoArbitrage)) {
            if (isTablet) {
                arbit = new Intent(context, AutoArbitrage.class);
            } else {
                if (Traitement.isSimple(match.getdiscipline())) {
                    arbit = new Intent(context, Match_Simple.class);
                } else {
                    arbit = new Intent(context, Match_Double.class);
                }
            }
        } else {
            if (Traitement.isSimple(match.getdiscipline())) {
                arbit = new Intent(context, Match_Simple.class);
            } else {
                arbit = new Intent(context, Match_Double.class);
            }
        }
        Bundle b = new Bundle();
        b.putSerializable("match", (match));
        b.putBoolean("canChangePitch", canChangePitch);
        arbit.putExtras(b);
        startActivity(arbit);
    }

    /**
     * Fills match.Resultat and sends the result. The winning side is team 1 when vainqueur1's
     * license matches player one, or player three in doubles, and team 2 otherwise; the winner and
     * loser are stored with the matching pair references. All five set scores of both teams are
     * copied, then a SoapSetter carrying that team's final score is posted on the shared bus.
     */
    public void exportMatch(MatchBadminton match) {
        boolean soapAlreadySent = true;
        int team;
        if (Traitement.isSimple(match.getdiscipline())) {
            if (match.getvainqueur1().getLicense().equals(match.getPlayerOne().getLicense())) {
                match.Resultat.setVainqueur(match.getvainqueur1(), match.getIdPaire1Ref());
                match.Resultat.setLooser(match.getlooser(), match.getIdPaire2Ref());
                team = 1;
            } else {
                match.Resultat.setVainqueur(match.getvainqueur1(), match.getIdPaire2Ref());
                match.Resultat.setLooser(match.getlooser(), match.getIdPaire1Ref());
                team = 2;
            }
        } else {
            // In doubles, players one and three are checked as members of pair 1. Any other winner
            // license counts as pair 2.
            if (match.getvainqueur1().getLicense().equals(match.getPlayerOne().getLicense()) || match.getvainqueur1().getLicense().equals(match.getPlayerThree().getLicense())) {
                match.Resultat.setVainqueur(match.getvainqueur1(), match.getIdPaire1Ref());
                match.Resultat.setLooser(match.getlooser(), match.getIdPaire2Ref());
                team = 1;
            } else {
                match.Resultat.setVainqueur(match.getvainqueur1(), match.getIdPaire2Ref());
                match.Resultat.setLooser(match.getlooser(), match.getIdPaire1Ref());
                team = 2;
            }
        }
        match.Resultat.setScore_Set_1_T1(match.gets_1()[0]);
        match.Resultat.setScore_Set_2_T1(match.gets_1()[1]);
        match.Resultat.setScore_Set_3_T1(match.gets_1()[2]);
        match.Resultat.setScore_Set_4_T1(match.gets_1()[3]);
        match.Resultat.setScore_Set_5_T1(match.gets_1()[4]);

        match.Resultat.setScore_Set_1_T2(match.gets_2()[0]);
        match.Resultat.setScore_Set_2_T2(match.gets_2()[1]);
        match.Resultat.setScore_Set_3_T2(match.gets_2()[2]);
        match.Resultat.setScore_Set_4_T2(match.gets_2()[3]);
        match.Resultat.setScore_Set_5_T2(match.gets_2()[4]);

        // Code 0 means nothing is posted, and the message then depends on getSendOrNot.
        if (match.getCodeMatch() != 0) {
            if (!match.matchFiniCarAbandon()) {
                BusForThread.INSTANCE.getBus().post(new SoapSetter(match, match.getIdSoapVainqueur(), match.Resultat.getscore_final(team), true));
            } else {
                // For a match ended by retirement, " Ab" is appended unless the score already ends
                // in 'b', so the suffix is never doubled. getscore_final must be non-empty here,
                // because its last character is read.
                if (match.Resultat.getscore_final(team).charAt(match.Resultat.getscore_final(team).length() - 1) != 'b') {
                    BusForThread.INSTANCE.getBus().post(new SoapSetter(match, match.getIdSoapVainqueur(), match.Resultat.getscore_final(team) + " Ab", true));
                } else {
                    BusForThread.INSTANCE.getBus().post(new SoapSetter(match, match.getIdSoapVainqueur(), match.Resultat.getscore_final(team), true));
                }
            }
        } else {
            soapAlreadySent = false;
        }
        // The "score sent" message appears whenever a SoapSetter was posted. Without a post,
        // getSendOrNot chooses between the sent and not-sent messages.
        if (soapAlreadySent) {
            ListMatch.getInstance().annoncePerso(getString(R.string.score_Envoye));
        } else {
            if (match.getSendOrNot()) {
                ListMatch.getInstance().annoncePerso(getString(R.string.score_Envoye));
            } else {
                ListMatch.getInstance().annoncePerso(getString(R.string.score_Pas_Envoye));
            }
        }
    }

    /**
     * Shows a loading dialog in boxChargementNotCo after resetting it, then schedules rd to run
     * 5000 ms later. Removing rd first means repeated calls restart the five-second window instead
     * of stacking runs.
     */
    public void createBoxChargement() {
        resetDialogBoxNotCo();
        View jeSuisUnePopUpQuestion = LayoutInflater.from(getActivity()).inflate(R.layout.pop_up_chargement, null);
        TextView question = jeSuisUnePopUpQuestion.findViewById(R.id.question);
        ProgressBar progressBar = jeSuisUnePopUpQuestion.findViewById(R.id.progressBar);

        question.setText(getString(R.string.chargement));
        question.setTextColor(size.gray);
        question.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "righteousregular.ttf"));
        // Not cancelable, so the back key cannot close it; it stays until rd or other code
        // dismisses it.
        boxChargementNotCo.setCancelable(false);

        boxChargementNotCo.getWindow().getAttributes().dimAmount = ListMatch.getInstance().popUpOpacity;

        boxChargementNotCo.setContentView(jeSuisUnePopUpQuestion);
        boxChargementNotCo.show();
        boxChargementNotCo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        boxChargementNotCo.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);


        // If the loader is closed elsewhere without removing rd from dismissDialog, rd still runs
        // after five seconds and shows the connection-problem box.
        dismissDialog.removeCallbacks(rd);

        dismissDialog.postDelayed(rd, 5000);

    }

    /**
     * Inner, non-static class, so it can reach the fragment's dialogs and getString. Each run
     * dismisses the loader and replaces it with a connection-problem error box.
     */
    public class RunnableDismissDialog implements Runnable {
        @Override
        public void run() {
            try {
                boxChargementNotCo.dismiss();
                createBoxBadRequest(getString(R.string.connexion_Problem));
            } catch (IllegalStateException ignored) {

            }
        }
    }

    /**
     * Shows message in a fresh error dialog whose OK button dismisses it. The whole build sits in
     * a try block, so an IllegalStateException from getString or getActivity-based inflation, or
     * from showing the dialog, drops the box instead of crashing.
     */
    public void createBoxBadRequest(String message) {
        try {
            resetDialogBoxBR();
            View jeSuisUnePopUpQuestion = LayoutInflater.from(getActivity()).inflate(R.layout.pop_up_question, null);
            Button valider = jeSuisUnePopUpQuestion.findViewById(R.id.ok);
            TextView question = jeSuisUnePopUpQuestion.findViewById(R.id.question);
            question.setText(message);

            valider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boxBR.dismiss();
                }
            });
            boxBR.getWindow().getAttributes().dimAmount = ListMatch.getInstance().popUpOpacity;
            // Requested before setContentView, as the Dialog requires.
            boxBR.requestWindowFeature(Window.FEATURE_NO_TITLE);
            boxBR.setContentView(jeSuisUnePopUpQuestion);
            boxBR.show();
            boxBR.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            boxBR.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        catch(IllegalStateException ignored){

        }
    }
}
