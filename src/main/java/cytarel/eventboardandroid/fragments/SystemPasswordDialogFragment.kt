/*
 * Shows a password dialog and compares the entry with the string stored under "ebTaskLockKey" in
 * the injected SharedPreferences. onCreateDialog builds an AlertDialog around the inflated layout,
 * focuses the box and forces the soft keyboard open. onStart then replaces the positive button's
 * click handling, so a wrong entry puts an error on the box instead of closing the dialog. A match
 * notifies the parent fragment through PasswordAcceptedCallback and then dismisses. onResume sizes
 * the window from dimension resources, and onDetach hides the keyboard again.
 */
package cytarel.eventboardandroid.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.databinding.FragmentSystemPasswordDialogBinding
import javax.inject.Inject
import android.content.SharedPreferences

@AndroidEntryPoint
class SystemPasswordDialogFragment : Hilt_SystemPasswordDialogFragment() {

    private var _binding: FragmentSystemPasswordDialogBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Implemented by the parent fragment, not the activity, that shows this dialog.
     */
    interface PasswordAcceptedCallback {
        fun onPasswordAccepted()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = FragmentSystemPasswordDialogBinding.inflate(LayoutInflater.from(requireContext()))

        val dialogView: View = binding.root
        // The empty positive listener only creates the button. A builder-set listener would always
        // close the dialog, so the real check is attached in onStart, once getButton can return
        // the button.
        val dialog = AlertDialog.Builder(activity)
            .setPositiveButton(getString(R.string.button_positive)) { _, _ -> }
            .setNegativeButton(getString(R.string.button_negative)) { dialog, _ ->
                dialog.dismiss()
            }
            .setView(dialogView)
            .create()

        binding.passwordBox.requestFocus()
        val imm = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A keyboard shown with SHOW_FORCED stays up until it is explicitly hidden, which onDetach
        // does.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        return dialog
    }

    override fun onStart() {
        super.onStart()

        val customDialog = dialog as AlertDialog?
        customDialog?.let {
            val positiveButton = customDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // Setting the listener on the button itself bypasses AlertDialog's automatic dismiss,
            // so a failed attempt keeps the dialog open.
            positiveButton?.setOnClickListener {
                val password = sharedPreferences.getString("ebTaskLockKey", "")
                // Both conditions must hold. With no stored key, the default "" would equal an
                // empty box, and the isNotEmpty check rejects that case.
                if (binding.passwordBox.text.toString() == password &&
                    binding.passwordBox.text.toString().isNotEmpty()
                ) {
                    (parentFragment as? PasswordAcceptedCallback)?.onPasswordAccepted()
                    dismiss()
                } else {
                    binding.passwordBox.error =
                        resources.getString(R.string.settings_password_box_error)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied in onResume, after the dialog is showing, so the fixed size is set once the
        // window exists.
        dialog!!.window!!.also { window ->
            window.setLayout(
                requireActivity().resources.getDimension(R.dimen.password_dialog_width).toInt(),
                requireActivity().resources.getDimension(R.dimen.password_dialog_height).toInt()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        val imm = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireActivity().window.decorView.windowToken, 0)
    }

    companion object {

        /**
         * Starts with an empty arguments bundle and no values.
         */
        fun newInstance() = SystemPasswordDialogFragment()
            .apply { arguments = Bundle() }

        /**
         * Tag to pass when showing the dialog, so it can be found again by that tag.
         */
        const val TAG = "Password Dialog"
    }
}
