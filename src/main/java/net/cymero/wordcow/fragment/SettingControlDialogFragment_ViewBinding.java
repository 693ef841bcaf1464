/*
 * Connects SettingControlDialogFragment's view fields to views looked up by id in an inflated
 * layout, and later clears them. The constructor keeps the fragment and fills each field from
 * Utils.findRequiredViewAsType, passing the source view, an id, a description naming the field and the expected class.
 * unbind drops the stored fragment first and then nulls every field, so calling it a second time
 * fails.
 */
package net.cymero.wordcow.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cymero.wordcow.R;

public class SettingControlDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private SettingControlDialogFragment target;

  public SettingControlDialogFragment_ViewBinding(SettingControlDialogFragment target, View source) {
    this.target = target;

    // Direct assignment works because the fields are package-private and this class shares their
    // package. Every @BindView field needs a line here and a matching null in unbind.
    target.learnTitleTv = Utils.findRequiredViewAsType(source, R.id.learn_title_tv, "field 'learnTitleTv'", AppCompatTextView.class);
    target.titleRlyt = Utils.findRequiredViewAsType(source, R.id.title_rlyt, "field 'titleRlyt'", RelativeLayout.class);
    target.autoPlaySwitch = Utils.findRequiredViewAsType(source, R.id.auto_play_switch, "field 'autoPlaySwitch'", SwitchCompat.class);
    target.autoPlayLlyt = Utils.findRequiredViewAsType(source, R.id.auto_play_llyt, "field 'autoPlayLlyt'", LinearLayout.class);
    target.settingLearnControlRlyt = Utils.findRequiredViewAsType(source, R.id.setting_learn_control_rlyt, "field 'settingLearnControlRlyt'", RelativeLayout.class);
    target.showExampleSwitch = Utils.findRequiredViewAsType(source, R.id.show_example_switch, "field 'showExampleSwitch'", SwitchCompat.class);
    target.showExamplesLlyt = Utils.findRequiredViewAsType(source, R.id.show_examples_llyt, "field 'showExamplesLlyt'", LinearLayout.class);
    // Utils.findRequiredView takes no class argument, and these two fields are declared as plain View.
    target.separationLine = Utils.findRequiredView(source, R.id.separation_line, "field 'separationLine'");
    target.separationLine2 = Utils.findRequiredView(source, R.id.separation_line2, "field 'separationLine2'");
    target.jSchoolRb = Utils.findRequiredViewAsType(source, R.id.j_school_rb, "field 'jSchoolRb'", AppCompatRadioButton.class);
    target.hSchoolRb = Utils.findRequiredViewAsType(source, R.id.h_school_rb, "field 'hSchoolRb'", AppCompatRadioButton.class);
    target.gTestRb = Utils.findRequiredViewAsType(source, R.id.g_test_rb, "field 'gTestRb'", AppCompatRadioButton.class);
    target.aTestRb = Utils.findRequiredViewAsType(source, R.id.a_test_rb, "field 'aTestRb'", AppCompatRadioButton.class);
    target.toeicRb = Utils.findRequiredViewAsType(source, R.id.toeic_rb, "field 'toeicRb'", AppCompatRadioButton.class);
    target.toeflRb = Utils.findRequiredViewAsType(source, R.id.toefl_rb, "field 'toeflRb'", AppCompatRadioButton.class);
    target.ieltsRb = Utils.findRequiredViewAsType(source, R.id.ielts_rb, "field 'ieltsRb'", AppCompatRadioButton.class);
    target.gept1Rb = Utils.findRequiredViewAsType(source, R.id.gept_1_rb, "field 'gept1Rb'", AppCompatRadioButton.class);
    target.gept2Rb = Utils.findRequiredViewAsType(source, R.id.gept_2_rb, "field 'gept2Rb'", AppCompatRadioButton.class);
    target.gept3Rb = Utils.findRequiredViewAsType(source, R.id.gept_3_rb, "field 'gept3Rb'", AppCompatRadioButton.class);
    target.hfUTRb = Utils.findRequiredViewAsType(source, R.id.hf_ut_rb, "field 'hfUTRb'", AppCompatRadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local and clearing it before the nulling means a second call hits the
    // null check and throws instead of repeating the work.
    SettingControlDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment must not touch its views until a new bind assigns them
    // again.
    target.learnTitleTv = null;
    target.titleRlyt = null;
    target.autoPlaySwitch = null;
    target.autoPlayLlyt = null;
    target.settingLearnControlRlyt = null;
    target.showExampleSwitch = null;
    target.showExamplesLlyt = null;
    target.separationLine = null;
    target.separationLine2 = null;
    target.jSchoolRb = null;
    target.hSchoolRb = null;
    target.gTestRb = null;
    target.aTestRb = null;
    target.toeicRb = null;
    target.toeflRb = null;
    target.ieltsRb = null;
    target.gept1Rb = null;
    target.gept2Rb = null;
    target.gept3Rb = null;
    target.hfUTRb = null;
    target.radioGroup = null;
  }
}
