/*
 * Lets the user build a number digit by digit from a row of dialog-mode spinners, six before a
 * decimal point and two after, and hands the result to the form listener. onCreateView builds each
 * spinner through createSpinner, chains each one to the right of the previous, and adds a bold dot
 * label between the sixth and seventh spinner plus a done label above the footer. Tapping the done
 * label and pressing hardware back both run submitNumber, which calls buildNumberString. That
 * method reads each spinner by view id through readSpinnerDigit, so the views built in
 * onCreateView must still be attached when a value is submitted.
 */
package app.resume.form;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.layout.DrawableUtils;
import app.res3.AppResources;
import app.text.TextChecks;
import app.tree.NumberSpinnerAdapter;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class NumberInputFragment extends FormFragment implements View.OnClickListener
{
    /**
     * Builds one spinner offering the digits 0 to 9 under the given view id. When non-zero,
     * relIds[0] places the spinner to the right of that view and relIds[1] aligns its top with
     * that view. A null or empty array, or zero entries, add no rules, which leaves the first
     * spinner at the parent's left edge. Both horizontal margins are 10 units scaled by the
     * configured density.
     */
    private Spinner createSpinner( int id, int [] relIds )
    {
        Spinner ss = new Spinner( getActivity(), Spinner.MODE_DIALOG );
        ss.setBackgroundColor( DrawableUtils.getColorCompat( getActivity(), AppResources.ColorIds.panelBackground ) );
        ss.setId( id );

        // With no activity the spinner gets no items, so its selection is null and
        // readSpinnerDigit later reads it as 0.
        if ( getActivity() != null )
            ss.setAdapter( new NumberSpinnerAdapter( getActivity(), new int [] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 } ) );

        RelativeLayout.LayoutParams pars = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );

        if ( relIds != null && relIds.length > 0 )
        {
            if ( relIds[0] != 0 ) pars.addRule( RelativeLayout.RIGHT_OF, relIds[0] );
            if ( relIds.length >= 2 && relIds[1] != 0 ) pars.addRule( RelativeLayout.ALIGN_TOP, relIds[1] );
        }

        pars.leftMargin = DrawableUtils.scaleDimension( 10, AppConfig.getInstance().getDensity() );
        pars.rightMargin = DrawableUtils.scaleDimension( 10, AppConfig.getInstance().getDensity() );
        ss.setLayoutParams( pars );

        return ss;
    }

    /**
     * Concatenates the eight spinner digits in on-screen order into a "dddddd.dd" string and
     * strips leading zeros from the integer part. For example, digits 0,0,1,2,0,5 and 7,0 give
     * "001205.70"; Integer.valueOf turns "001205" into 1205, so the result is "1205.70". All zeros
     * give "0.00".
     */
    private String buildNumberString()
    {
        //a 0 entry stands for the decimal point
        int [] in = new int [] { AppResources.ViewIds.numSpinnerThousands, AppResources.ViewIds.numSpinnerHundreds, AppResources.ViewIds.numSpinnerTens, AppResources.ViewIds.numSpinnerUnits, AppResources.ViewIds.numSpinnerLeftDecimal, AppResources.ViewIds.numSpinnerBeforePoint, 0, AppResources.ViewIds.numSpinnerRightDecimal1, AppResources.ViewIds.numSpinnerRightDecimal2 };
        StringBuilder sb = new StringBuilder(  );

        // The bound of 9 matches the id array; the literal 0 at index 6 emits the point, so the
        // point always falls between the sixth and seventh digit.
        for ( int i = 0; i < 9; i++ )
        {
            if ( in[i] != 0 ) sb.append( readSpinnerDigit( in[i] ) );
            else sb.append( "." );
        }

        //don't allow & remove leading digit 0 prior to decimal point
        String resString = sb.toString();
        if ( resString.contains( "." ) )
        {
            String decPart = resString.substring( resString.indexOf( "." ), resString.length() );
            String intPart = resString.substring( 0, resString.indexOf( "." ) );

            // When TextChecks.isNumeric rejects the integer part, the concatenated string is
            // returned unchanged.
            if ( TextChecks.isNumeric( intPart ) ) return Integer.valueOf( intPart ) + decPart;
            else return resString;
        }
        else return sb.toString();
    }

    /**
     * Returns the selected digit as a one-character string. A missing view, a view that is not a
     * spinner, an empty selection, a non-Integer item or a value outside 1..9 all yield "0", so
     * buildNumberString gets exactly one character per position.
     */
    private String readSpinnerDigit( int id )
    {
        if ( getView() == null || getView().findViewById( id ) == null
            || !( getView().findViewById( id ) instanceof Spinner ) ) return String.valueOf( 0 );

        Spinner ss = (Spinner)getView().findViewById( id );

        if ( ss.getSelectedItem() != null && ss.getSelectedItem() instanceof Integer )
        {
            Integer i = (Integer)ss.getSelectedItem();
            if ( i > 0 && i < 10 ) return String.valueOf( i );
            else return String.valueOf( 0 );
        }
        else return String.valueOf( 0 );
    }

    /**
     * Back press submits the current selection as well, after the base class has handled the
     * press.
     */
    @Override
    public void onHardwareBack()
    {
        super.onHardwareBack();
        submitNumber();
    }

    /**
     * Passes the built string to the listener under key 29 as both arguments, then navigates. When
     * TextChecks.isNumeric accepts the string, Double.valueOf normalises it, so "1205.70" becomes
     * "1205.7" and "0.00" becomes "0.0"; otherwise the raw string goes through. Without a listener
     * nothing is applied and no navigation happens.
     */
    protected void submitNumber()
    {
        String amt = buildNumberString();

        if ( listener != null )
        {
            DebugLogger.getInstance().logIfLogResumeModule( "RNIFG", "onff --- input:" + amt );

            if ( TextChecks.isNumeric( amt ) )
            {
                Double d = Double.valueOf( amt.trim() );
                DebugLogger.getInstance().logIfLogResumeModule( "RNIFG", "onff --- amt:" + d );
                listener.applyValue( 29, String.valueOf( d ), String.valueOf( d ) );
            }
            else listener.applyValue( 29, amt, amt );

            listener.navigateTo( "ResumeNumInputFG" );
        }
    }

    @Override
    public void onClick( View v )
    {
        // Only the done label's id triggers submission; any other view is ignored.
        if ( v == null ) return;

        if ( v.getId() == AppResources.ViewIds.resNumSubm )
        {
            addFragmentTrace( "|doneSelectingNumber" );
            submitNumber();
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The done label spans the width and is placed above the view whose id is
        // numOrFooterLayout, which the footer receives below.
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        mlp.addRule( RelativeLayout.ABOVE, AppResources.ViewIds.numOrFooterLayout );

        TextView txt = new TextView( getActivity() );
        txt.setGravity( Gravity.END );
        txt.setBackgroundColor( DrawableUtils.getColorCompat( getActivity(), AppResources.ColorIds.panelBackground ) );
        txt.setId( AppResources.ViewIds.resNumSubm );
        txt.setLayoutParams( mlp );
        txt.setOnClickListener( this );
        int vpd = DrawableUtils.scaleDimension( 5, AppConfig.getInstance().getDensity() );
        int hpd = DrawableUtils.scaleDimension( 10, AppConfig.getInstance().getDensity() );
        txt.setPadding( 0, vpd, hpd, vpd );
        txt.setText( ResourceHelper.readString( getActivity(), AppResources.ResourceIds2.numberInputDone ) );
        txt.setTextColor( DrawableUtils.getDefaultColor( getActivity() ) );
        txt.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
        txt.setTypeface( Typeface.create( Typeface.DEFAULT, Typeface.BOLD ) );

        // The dot label sits right of the sixth spinner and matches its top and bottom, so with
        // CENTER_VERTICAL gravity the point lines up with the digits.
        RelativeLayout.LayoutParams dot = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        dot.addRule( RelativeLayout.RIGHT_OF, AppResources.ViewIds.numSpinnerBeforePoint );
        dot.addRule( RelativeLayout.ALIGN_TOP, AppResources.ViewIds.numSpinnerBeforePoint );
        dot.addRule( RelativeLayout.ALIGN_BOTTOM, AppResources.ViewIds.numSpinnerBeforePoint );

        TextView dotTxt = new TextView( getActivity() );
        dotTxt.setBackgroundColor( DrawableUtils.getColorCompat( getActivity(), AppResources.ColorIds.panelBackground ) );
        dotTxt.setId( AppResources.ViewIds.numSpinnerDecimalPoint );
        dotTxt.setGravity( Gravity.CENTER_VERTICAL );
        dotTxt.setLayoutParams( dot );
        dotTxt.setText( "." );
        dotTxt.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20 );
        dotTxt.setTypeface( Typeface.create( Typeface.DEFAULT, Typeface.BOLD ) );

        RelativeLayout ih = new RelativeLayout( getActivity() );
        RelativeLayout.LayoutParams ihLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        ihLp.addRule( RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE );
        ih.setLayoutParams( ihLp );

        // Each spinner is anchored right of the previous one and top-aligned with it; the first
        // gets {0,0} and so no rules. The spinner after the point anchors to the dot label's id,
        // which is why the label is added to the same RelativeLayout.
        ih.addView( createSpinner( AppResources.ViewIds.numSpinnerThousands, new int [] { 0, 0 } ) );
        ih.addView( createSpinner( AppResources.ViewIds.numSpinnerHundreds, new int [] { AppResources.ViewIds.numSpinnerThousands, AppResources.ViewIds.numSpinnerThousands } ) );
        ih.addView( createSpinner( AppResources.ViewIds.numSpinnerTens, new int [] { AppResources.ViewIds.numSpinnerHundreds, AppResources.ViewIds.numSpinnerHundreds } ) );
        ih.addView( createSpinner( AppResources.ViewIds.numSpinnerUnits, new int [] { AppResources.ViewIds.numSpinnerTens, AppResources.ViewIds.numSpinnerTens } ) );
        ih.addView( createSpinner( AppResources.ViewIds.numSpinnerLeftDecimal, new int [] { AppResources.ViewIds.numSpinnerUnits, AppResources.ViewIds.numSpinnerUnits } ) );
        ih.addView( createSpinner( AppResources.ViewIds.numSpinnerBeforePoint, new int [] { AppResources.ViewIds.numSpinnerLeftDecimal, AppResources.ViewIds.numSpinnerLeftDecimal } ) );
        ih.addView( dotTxt );
        ih.addView( createSpinner( AppResources.ViewIds.numSpinnerRightDecimal1, new int [] { AppResources.ViewIds.numSpinnerDecimalPoint, AppResources.ViewIds.numSpinnerDecimalPoint } ) );
        ih.addView( createSpinner( AppResources.ViewIds.numSpinnerRightDecimal2, new int [] { AppResources.ViewIds.numSpinnerRightDecimal1, AppResources.ViewIds.numSpinnerRightDecimal1 } ) );

        RelativeLayout footer = new RelativeLayout( getActivity() );
        footer.setId( AppResources.ViewIds.numOrFooterLayout );
        footer.setBackgroundColor( DrawableUtils.getColorCompat( getActivity(), AppResources.ColorIds.panelBackground ) );
        RelativeLayout.LayoutParams footerLp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        footerLp.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE );
        footer.setLayoutParams( footerLp );
        footer.addView( ih );

        // The root is built with the same name string that submitNumber passes to navigateTo.
        ViewGroup layout = LayoutFactory.createColoredTaggedLayout( getActivity(), DrawableUtils.getColorCompat( getActivity(), AppResources.ColorIds.screenBackground ), this, "ResumeNumInputFG" );
        layout.addView( footer );
        layout.addView( txt );

        return layout;
    }
}
