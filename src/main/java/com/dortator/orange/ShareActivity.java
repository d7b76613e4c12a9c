package com.dortator.orange;

/**
 * Earning points by sharing, opened when a make-up was refused: the points page, as
 * {@link IntegralActivity}, which tells the sign-in page (result 111) to read its counts again.
 */
public class ShareActivity extends IntegralActivity {
}
