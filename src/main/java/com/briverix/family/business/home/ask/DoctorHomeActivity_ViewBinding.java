/*
 * Connects DoctorHomeActivity to its layout. The constructor looks up every view by id under the
 * given root and stores the display views in the activity's fields. It gives eight clickable views
 * a debouncing listener that forwards to onViewClicked, so that one method must tell the views
 * apart by the view it receives. Each clickable view is also kept in a field of its own, so that
 * unbind can detach its listener after the activity's fields are nulled; unbind works only once.
 */
package com.briverix.family.business.home.ask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.CircleImageView;

public class DoctorHomeActivity_ViewBinding implements Unbinder {
  private DoctorHomeActivity target;

  /**
   * Each view field here holds one clickable view, whether or not the activity also has a field
   * for it; unbind uses them to set the click listeners back to null.
   */
  private View view2131231108;

  private View view2131231791;

  private View view2131231592;

  private View view2131231594;

  private View view2131231593;

  private View view2131231808;

  private View view2131231090;

  private View view2131231118;

  /**
   * Binds against the activity's decor view, so setContentView must have run before this object is
   * constructed.
   */
  public DoctorHomeActivity_ViewBinding(DoctorHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous click listeners below can call back into the activity.
   */
  public DoctorHomeActivity_ViewBinding(final DoctorHomeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ivLike field and the click binding; findRequiredView fails if the
    // id is missing from the layout, and castView fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    view2131231108 = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks until the main thread has
    // handled the first one, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click binding are looked up and cast in a single call.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goodat, "field 'tvGoodat' and method 'onViewClicked'");
    target.tvGoodat = Utils.castView(view, R.id.tv_goodat, "field 'tvGoodat'", TextView.class);
    view2131231791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rl_tuwen, rl_voice and rl_video follow the same pattern as ivLike: a field plus a debounced
    // click.
    view = Utils.findRequiredView(source, R.id.rl_tuwen, "field 'rlTuwen' and method 'onViewClicked'");
    target.rlTuwen = Utils.castView(view, R.id.rl_tuwen, "field 'rlTuwen'", RelativeLayout.class);
    view2131231592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.tvTeamTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_title, "field 'tvTeamTitle'", TextView.class);
    target.tvTextTime = Utils.findRequiredViewAsType(source, R.id.tv_text_time, "field 'tvTextTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rlVoice' and method 'onViewClicked'");
    target.rlVoice = Utils.castView(view, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    view2131231594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    view2131231593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.textOpenStatus = Utils.findRequiredViewAsType(source, R.id.text_open_status, "field 'textOpenStatus'", TextView.class);
    target.voiceOpenStatus = Utils.findRequiredViewAsType(source, R.id.voice_open_status, "field 'voiceOpenStatus'", TextView.class);
    target.videopenStatus = Utils.findRequiredViewAsType(source, R.id.video_open_status, "field 'videopenStatus'", TextView.class);
    target.iv_expert = Utils.findRequiredViewAsType(source, R.id.iv_expert, "field 'iv_expert'", ImageView.class);
    // iv_close, iv_share and tv_intro_more have no field in the activity; they are looked up only
    // to receive click listeners, so the kept views are the only references to them here.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131231090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intro_more, "method 'onViewClicked'");
    view2131231808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Must run after the constructor and only once; the target check makes a second call throw
   * instead of working on fields that are already null.
   */
  @Override
  public void unbind() {
    DoctorHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners, so after unbind the activity holds no bound views
    // and the views hold no listener that reaches back to it.
    target.ivLike = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvHospitalName = null;
    target.tvGoodat = null;
    target.rlTuwen = null;
    target.tvVoiceTime = null;
    target.tvTeamTitle = null;
    target.tvTextTime = null;
    target.rlVoice = null;
    target.tvVideoTime = null;
    target.rlVideo = null;
    target.llContainer = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.textOpenStatus = null;
    target.voiceOpenStatus = null;
    target.videopenStatus = null;
    target.iv_expert = null;

    // Listeners are removed one by one because each one captures the activity, and the views could
    // otherwise keep it reachable.
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
    view2131231791.setOnClickListener(null);
    view2131231791 = null;
    view2131231592.setOnClickListener(null);
    view2131231592 = null;
    view2131231594.setOnClickListener(null);
    view2131231594 = null;
    view2131231593.setOnClickListener(null);
    view2131231593 = null;
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231808.setOnClickListener(null);
    view2131231808 = null;
  }
}
