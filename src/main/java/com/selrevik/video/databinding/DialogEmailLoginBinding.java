/*
 * Holds the email login sheet's seven views as final fields and creates bindings for the
 * dialog_email_login layout. inflate goes through DataBindingUtil, which picks the concrete
 * subclass by layout id and maps the views into its constructor, and bind does the same for a view
 * tree that is already inflated. There is no inflate overload without a parent here.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selrevik.video.ol.R;

/**
 * Email login sheet: account and password fields, the login button, links to register and to reset
 * the password, and the agreement check box with its text. It has no variables.
 */
public abstract class DialogEmailLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreement;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView register;

  public DialogEmailLoginBinding(Object _bindingComponent, View _root, CheckBox agreement, TextView agreementText, EditText email, TextView forgotPassword, TextView login, EditText password, TextView register) {
    // Passes 0 observed fields, so the base class tracks no observable values for this layout.
    super(_bindingComponent, _root, 0);
    this.agreement = agreement;
    this.agreementText = agreementText;
    this.email = email;
    this.forgotPassword = forgotPassword;
    this.login = login;
    this.password = password;
    this.register = register;
  }

  @NonNull
  public static DialogEmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the given parent only supplies layout params and the caller adds the
    // view itself.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_email_login, root, attachToRoot);
  }

  @NonNull
  public static DialogEmailLoginBinding bind(@NonNull View view) {
    return (DialogEmailLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_email_login);
  }
}
