/*
 * Holds 20 distinct int identifiers as public static final fields, with no methods. Sixteen fields
 * have constant initializers, and four are blank finals set in the static block. Together the
 * values fill 0x7f020001 to 0x7f020014 with no gap, rising in declaration order.
 */
package ui.resources;

public final class AnimatorIds {
    public static final int design_appbar_state_list_animator = 0x7f020001;
    /**
     * Blank final, so it is not a compile-time constant: other classes read it at runtime, and it
     * cannot be a switch case label.
     */
    public static final int design_fab_hide_motion_spec;
    public static final int design_fab_show_motion_spec;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f020004;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020005;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f020006;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020007;
    public static final int mtrl_btn_state_list_anim = 0x7f020008;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020009;
    public static final int mtrl_card_state_list_anim = 0x7f02000a;
    public static final int mtrl_chip_state_list_anim = 0x7f02000b;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f02000c;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02000d;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02000e;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f02000f;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f020010;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020011;
    public static final int mtrl_fab_show_motion_spec = 0x7f020012;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Each blank final gets exactly one value here, filling the slots 0x7f020002, 0x7f020003,
        // 0x7f020013 and 0x7f020014 in the sequence.
        design_fab_hide_motion_spec = 0x7f020002;
        design_fab_show_motion_spec = 0x7f020003;
        mtrl_fab_transformation_sheet_collapse_spec = 0x7f020013;
        mtrl_fab_transformation_sheet_expand_spec = 0x7f020014;
    }
}
