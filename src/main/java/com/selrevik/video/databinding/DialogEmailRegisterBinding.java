/*
 * Exposes the seven views of the email register sheet as final fields and offers inflate and bind
 * for the dialog_email_register layout. Both factories defer to DataBindingUtil, whose mapper
 * builds the concrete subclass for that layout id and passes the found views to the constructor
 * here; the fields are set once and never change.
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
 * Email register sheet: email, password and verification code fields, the get-code and register
 * buttons, and the agreement check box with its text. It has no variables.
 */
public abstract class DialogEmailRegisterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreeCheck;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView register;

  @NonNull
  public final EditText vcodeInput;

  public DialogEmailRegisterBinding(Object _bindingComponent, View _root, CheckBox agreeCheck, TextView agreementText, EditText emailInput, TextView getCode, EditText passwordInput, TextView register, EditText vcodeInput) {
    // A local field count of 0 means no observable objects are watched for changes.
    super(_bindingComponent, _root, 0);
    this.agreeCheck = agreeCheck;
    this.agreementText = agreementText;
    this.emailInput = emailInput;
    this.getCode = getCode;
    this.passwordInput = passwordInput;
    this.register = register;
    this.vcodeInput = vcodeInput;
  }

  @NonNull
  public static DialogEmailRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_email_register, root, attachToRoot);
  }

  @NonNull
  public static DialogEmailRegisterBinding bind(@NonNull View view) {
    // The cast holds only when the view comes from dialog_email_register.
    return (DialogEmailRegisterBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_email_register);
  }
}
