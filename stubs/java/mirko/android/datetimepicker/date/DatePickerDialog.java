// Stand-in for the mirko date-time-picker library's DatePickerDialog (the app's modified copy): a dialog
// fragment holding a DatePicker that reports the picked date on OK.
package mirko.android.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        /** monthOfYear is 0-based. */
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener mListener;
    private int mYear;
    private int mMonth;
    private int mDay;
    private boolean mFutureAllowed;

    /** futureAllowed: "1" lets any date be picked, otherwise the latest date is today (e.g. a birthday). */
    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear,
                                               int dayOfMonth, String futureAllowed) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mListener = listener;
        dialog.mYear = year;
        dialog.mMonth = monthOfYear;
        dialog.mDay = dayOfMonth;
        dialog.mFutureAllowed = "1".equals(futureAllowed);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        if (!mFutureAllowed) {
            picker.setMaxDate(System.currentTimeMillis());
        }
        picker.updateDate(mYear, mMonth, mDay);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picker.clearFocus();
                        mListener.onDateSet(DatePickerDialog.this, picker.getYear(), picker.getMonth(),
                                picker.getDayOfMonth());
                    }
                })
                .create();
    }
}
