/*
 * Shows a full-screen dialog with one text field, keeps the typed text in name through a
 * TextWatcher, and passes name to the host activity when the apply button is pressed. The value of
 * type chooses the hint, the title, the fallback default text and the listener method that is
 * called. onAttach captures the host as a UserNameListener, so the host must implement that
 * interface. onCreateDialog wires the views and listeners, and onClick later reads name and type
 * and dismisses. If nothing is typed, apply returns the name given to the constructor unchanged.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

/**
 * Dialog for entering a name. The type selects the hint, the title, the default
 * name and the listener callback that receives the result.
 */
public class NameInputDialog extends DialogFragment implements View.OnClickListener {

  /**
   * Result returned on apply; set by the constructor, then rewritten by the text watcher on each
   * edit.
   */
  public String name;
  // 0, 1, 2 or any other value; picks texts, defaults and callback
  private int type;
  /**
   * Assigned in onCreateDialog, so it is null before the dialog is built.
   */
  public TextView titleView;

  // Host activity that receives the entered name.
  private UserNameListener listener;


  /**
   * DialogFragment needs a public no-argument constructor for recreation; this path leaves name
   * null and type 0.
   */
  public NameInputDialog() {
  }

  NameInputDialog(String name, int type) {
    this.name = name;
    this.type = type;
  }

  /**
   * Lets the anonymous TextWatcher read type through the enclosing instance.
   */
  private static int getType(NameInputDialog dialog) {
    return dialog.type;
  }

  private static final String KEY_NAME = "name";
  private static final String KEY_TYPE = "type";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      name = savedInstanceState.getString(KEY_NAME, name);
      type = savedInstanceState.getInt(KEY_TYPE, type);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(KEY_NAME, name);
    outState.putInt(KEY_TYPE, type);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    try {
      // Any host that does not implement UserNameListener fails here, with a message naming the
      // context.
      listener = (UserNameListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context + " must implement userNameListener");
    }
  }

  @Override
  public void onClick(View v) {
    // Only the apply button acts here, so clicks that reach this listener from the text field fall
    // through and are ignored.
    if (v.getId() == IdRes.applyButton) {
      // This is the apply button click functionality
      if (type == 0) {
        listener.onFirstNameEntered(name);
      } else if (type == 2) {
        listener.onLastNameEntered(name);
      } else {
        listener.onNicknameEntered(name);
      }
      dismiss();
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    dialog.setContentView(LayoutRes.nameInputDialog);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setWindowAnimations(StyleRes.styleIdH);
    }
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    titleView = dialog.findViewById(IdRes.dialogTitle);
    EditText nameInput = dialog.findViewById(IdRes.nameInput);
    // Starts with an empty field even though name may already hold a value, so the hint is what
    // shows.
    nameInput.getText().clear();
    // Returning false leaves the editor action to the default handling.
    nameInput.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> false);

    Button applyButton = dialog.findViewById(IdRes.applyButton);
    applyButton.setOnClickListener(this);


    if (type == 0) {
      nameInput.setHint(getResources().getString(StringRes.firstNameHint));
      titleView.setText(getResources().getString(StringRes.firstNameTitle));
    } else if (type == 1) {
      nameInput.setHint(getResources().getString(StringRes.nameHint));
      titleView.setText(getResources().getString(StringRes.nicknameTitle));
    } else if (type == 2) {
      nameInput.setHint(getResources().getString(StringRes.nameHint));
      titleView.setText(getResources().getString(StringRes.lastNameTitle));
    } else {
      nameInput.setHint(getResources().getString(StringRes.otherNameHint));
      titleView.setText(getResources().getString(StringRes.otherNameTitle));
    }

    // Android calls beforeTextChanged, then onTextChanged, then afterTextChanged for every edit,
    // so the last one to assign name wins.
    nameInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
        // Refills name with the type's default whenever the field is empty after the edit.
        if(s.length() == 0) {
          if (getType(NameInputDialog.this) == 0) {
            name = getResources().getString(StringRes.defaultFirstName);
          } else if (getType(NameInputDialog.this) == 1) {
            name = getResources().getString(StringRes.defaultNickname);
          } else if (getType(NameInputDialog.this) == 2) {
            name = getResources().getString(StringRes.defaultLastName);
          } else {
            name = getResources().getString(StringRes.defaultOtherName);
          }
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
        // s here is the text as it was before the edit, not the new text.
        name = s.toString();

        if (s.toString().isEmpty()) {
          if (getType(NameInputDialog.this) == 0) {
            name = getResources().getString(StringRes.defaultFirstName);
          } else if (getType(NameInputDialog.this) == 1) {
            name = getResources().getString(StringRes.defaultNickname);
          } else if (getType(NameInputDialog.this) == 2) {
            name = getResources().getString(StringRes.defaultLastName);
          } else {
            name = getResources().getString(StringRes.defaultOtherName);
          }
        }

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only non-empty new text replaces name; an empty field leaves the value set in
        // beforeTextChanged.
        if (!TextUtils.isEmpty(s)) {
          name = s.toString();

          if (s.toString().isEmpty()) {
            if (getType(NameInputDialog.this) == 0) {
              name = getResources().getString(StringRes.defaultFirstName);
            } else if (getType(NameInputDialog.this) == 1) {
              name = getResources().getString(StringRes.defaultNickname);
            } else if (getType(NameInputDialog.this) == 2) {
              name = getResources().getString(StringRes.defaultLastName);
            } else {
              name = getResources().getString(StringRes.defaultOtherName);
            }
          }
        }
      }
    });

    nameInput.setOnClickListener(this);


    // Full-screen size and window animation of the popup.
    Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Writes the same window attribute that setWindowAnimations set earlier, so this later value
    // is the one left in the attributes.
    dialog.getWindow().getAttributes().windowAnimations = StyleRes.styleIdF;

    return dialog;
  }

  /**
   * The Interface for passing the user's name to the host activity.
   */
  public interface UserNameListener {
    void onFirstNameEntered(String name);

    void onNicknameEntered(String name);

    void onLastNameEntered(String name);
  }
}
