/*
 * Shows learning settings in a bottom sheet: an auto play switch, a show examples switch and a
 * radio group of categories. onCreateView inflates the layout, binds the annotated fields, sets
 * each control from AppPreferences and only then attaches the listeners, so the initial setChecked
 * calls fire no listener and write nothing back. Every later change is stored through
 * AppPreferences on a new thread, and an event object is passed to post on the default EventBus. onDestroyView
 * releases the bindings that onCreateView made, so the two must run in pairs.
 */
package net.cymero.wordcow.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import net.cymero.wordcow.R;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.flags.CategoryChangedEvent;
import net.cymero.wordcow.flags.ShowExamplesEvent;
import net.cymero.wordcow.flags.AutoPlayEvent;
import net.cymero.wordcow.g.AppPreferences;

public class SettingControlDialogFragment extends BottomSheetDialogFragment {

    /**
     * These fields are assigned by SettingControlDialogFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView. They are null before that and again after unbind.
     */
    @BindView(R.id.auto_play_switch)
    SwitchCompat autoPlaySwitch;
    @BindView(R.id.auto_play_llyt)
    LinearLayout autoPlayLlyt;
    @BindView(R.id.setting_learn_control_rlyt)
    RelativeLayout settingLearnControlRlyt;
    @BindView(R.id.learn_title_tv)
    AppCompatTextView learnTitleTv;
    @BindView(R.id.title_rlyt)
    RelativeLayout titleRlyt;
    @BindView(R.id.show_example_switch)
    SwitchCompat showExampleSwitch;
    @BindView(R.id.show_examples_llyt)
    LinearLayout showExamplesLlyt;
    @BindView(R.id.j_school_rb)
    AppCompatRadioButton jSchoolRb;
    @BindView(R.id.h_school_rb)
    AppCompatRadioButton hSchoolRb;
    @BindView(R.id.g_test_rb)
    AppCompatRadioButton gTestRb;
    @BindView(R.id.a_test_rb)
    AppCompatRadioButton aTestRb;
    @BindView(R.id.toeic_rb)
    AppCompatRadioButton toeicRb;
    @BindView(R.id.toefl_rb)
    AppCompatRadioButton toeflRb;
    @BindView(R.id.ielts_rb)
    AppCompatRadioButton ieltsRb;
    @BindView(R.id.gept_1_rb)
    AppCompatRadioButton gept1Rb;
    @BindView(R.id.gept_2_rb)
    AppCompatRadioButton gept2Rb;
    @BindView(R.id.gept_3_rb)
    AppCompatRadioButton gept3Rb;
    @BindView(R.id.hf_ut_rb)
    AppCompatRadioButton hfUTRb;
    @BindView(R.id.separation_line)
    View separationLine;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.separation_line2)
    View separationLine2;
    /**
     * Holds the binding so onDestroyView can release it; it stays null until onCreateView has run.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_learn_setting, container, false);

        // init2 runs before the first AppPreferences.getInstance() call in this method.
        AppPreferences.init2(MainApp.getInstance());


        // Binding has to follow inflation and come before any field below is used, since until
        // then every bound field is null.
        unbinder = ButterKnife.bind(this, view);

        if (AppPreferences.getInstance().isAutoPlay()) {
            autoPlaySwitch.setChecked(true);
        } else {
            autoPlaySwitch.setChecked(false);
        }

        if (AppPreferences.getInstance().isShowExamples()) {
            showExampleSwitch.setChecked(true);
        } else {
            showExampleSwitch.setChecked(false);
        }

        autoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // isChecked is final so this anonymous Runnable can capture it. post is called right
                // away without waiting for the write, so the new value travels inside the
                // AutoPlayEvent itself. The writes run one after another in the order of the taps,
                // so the last one stored is the switch's state.
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        AppPreferences.getInstance().setAutoPlay(isChecked);
                    }
                });
                org.greenrobot.eventbus.EventBus.getDefault().post(new AutoPlayEvent(isChecked));
            }
        });

        // Same pattern as auto play, but it stores through setShowExamples and passes a
        // ShowExamplesEvent to post.
        showExampleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        AppPreferences.getInstance().setShowExamples(isChecked);
                    }
                });
                org.greenrobot.eventbus.EventBus.getDefault().post(new ShowExamplesEvent(isChecked));
            }
        });

        // category ids as stored in the preferences
        switch (AppPreferences.getInstance().getCurrentCategoryId()) {
            // An id not listed here leaves every radio button unchecked. Each number must match
            // the one the listener below writes for the same button: for example, 2005 checks
            // hSchoolRb here, and checking hSchoolRb writes 2005 back.
            case 2006:
                jSchoolRb.setChecked(true);
                break;

            case 2005:
                hSchoolRb.setChecked(true);
                break;

            case 2003:
                gTestRb.setChecked(true);
                break;

            case 2004:
                aTestRb.setChecked(true);
                break;

            case 2001:
                toeicRb.setChecked(true);
                break;

            case 2002:
                toeflRb.setChecked(true);
                break;

            case 2007:
                ieltsRb.setChecked(true);
                break;

            case 2008:
                gept1Rb.setChecked(true);
                break;

            case 2009:
                gept2Rb.setChecked(true);
                break;

            case 2010:
                gept3Rb.setChecked(true);
                break;

            case 2011:
                hfUTRb.setChecked(true);
                break;
        }


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The mapping and the post call both run on the serial executor, in the order of
                // the taps, and checkedId is captured as effectively final.
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {

                        // An id with no case here stores nothing, but a CategoryChangedEvent is still
                        // passed to post afterwards. That includes -1, which RadioGroup reports when
                        // its check is cleared.
                        switch (checkedId) {
                            case R.id.j_school_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2006);
                                break;

                            case R.id.h_school_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2005);
                                break;

                            case R.id.g_test_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2003);
                                break;

                            case R.id.a_test_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2004);
                                break;

                            case R.id.toeic_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2001);
                                break;

                            case R.id.toefl_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2002);
                                break;

                            case R.id.ielts_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2007);
                                break;

                            case R.id.gept_1_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2008);
                                break;

                            case R.id.gept_2_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2009);
                                break;

                            case R.id.gept_3_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2010);
                                break;

                            case R.id.hf_ut_rb:
                                AppPreferences.getInstance().setCurrentCategoryId(2011);
                                break;
                        }

                        // Unlike the switch listeners, post is called here on the worker thread after
                        // setCurrentCategoryId returns, so it always follows the stored write.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CategoryChangedEvent());
                    }
                });

            }
        });

        return view;
    }

    /**
     * Calls super.onDestroyView first, then unbind. This assumes onCreateView has set unbinder, and unbind
     * throws IllegalStateException if the same binding is released twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws ClassCastException if super.onCreateDialog returns anything other than a
        // BottomSheetDialog.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        return dialog;
    }

}
