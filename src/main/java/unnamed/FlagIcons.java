/*
 * Holds one drawable resource per currency as a constant array that is never built or changed at
 * run time, so code turns a currency's position into its flag with a plain array read, icons[i].
 * The class doc ties these positions to R.array.currency_codes, and that pairing is the only link
 * between a code and its flag.
 */
package unnamed;

import com.torlarex.unitconverter.R;

/** The flag of each built-in currency of the current version, in the order of R.array.currency_codes. */
public final class FlagIcons {

    /**
     * A private constructor, so the class is only used through its static array.
     */
    private FlagIcons() {
    }

    /**
     * There are 140 entries, five per line, sorted by the code in the drawable name. A currency
     * added to or removed from R.array.currency_codes needs its flag inserted or dropped at the
     * same position here. Otherwise every later currency shows its neighbour's flag, and an index
     * past the end throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] icons = {
            R.drawable.ic_flag_aed, R.drawable.ic_flag_afn, R.drawable.ic_flag_all, R.drawable.ic_flag_amd, R.drawable.ic_flag_aoa,
            R.drawable.ic_flag_ars, R.drawable.ic_flag_aud, R.drawable.ic_flag_awg, R.drawable.ic_flag_azn, R.drawable.ic_flag_bam,
            R.drawable.ic_flag_bbd, R.drawable.ic_flag_bdt, R.drawable.ic_flag_bgn, R.drawable.ic_flag_bhd, R.drawable.ic_flag_bif,
            R.drawable.ic_flag_bmd, R.drawable.ic_flag_bnd, R.drawable.ic_flag_bob, R.drawable.ic_flag_brl, R.drawable.ic_flag_bsd,
            R.drawable.ic_flag_bwp, R.drawable.ic_flag_byn, R.drawable.ic_flag_bzd, R.drawable.ic_flag_cad, R.drawable.ic_flag_cdf,
            R.drawable.ic_flag_chf, R.drawable.ic_flag_clf, R.drawable.ic_flag_clp, R.drawable.ic_flag_cnh, R.drawable.ic_flag_cny,
            R.drawable.ic_flag_cop, R.drawable.ic_flag_crc, R.drawable.ic_flag_cup, R.drawable.ic_flag_cve, R.drawable.ic_flag_czk,
            R.drawable.ic_flag_djf, R.drawable.ic_flag_dkk, R.drawable.ic_flag_dop, R.drawable.ic_flag_dzd, R.drawable.ic_flag_egp,
            R.drawable.ic_flag_etb, R.drawable.ic_flag_eur, R.drawable.ic_flag_fjd, R.drawable.ic_flag_gbp, R.drawable.ic_flag_gel,
            R.drawable.ic_flag_ghs, R.drawable.ic_flag_gip, R.drawable.ic_flag_gmd, R.drawable.ic_flag_gnf, R.drawable.ic_flag_gtq,
            R.drawable.ic_flag_gyd, R.drawable.ic_flag_hkd, R.drawable.ic_flag_hnl, R.drawable.ic_flag_htg, R.drawable.ic_flag_huf,
            R.drawable.ic_flag_idr, R.drawable.ic_flag_ils, R.drawable.ic_flag_inr, R.drawable.ic_flag_iqd, R.drawable.ic_flag_irr,
            R.drawable.ic_flag_isk, R.drawable.ic_flag_jmd, R.drawable.ic_flag_jod, R.drawable.ic_flag_jpy, R.drawable.ic_flag_kes,
            R.drawable.ic_flag_kgs, R.drawable.ic_flag_khr, R.drawable.ic_flag_kmf, R.drawable.ic_flag_krw, R.drawable.ic_flag_kwd,
            R.drawable.ic_flag_kyd, R.drawable.ic_flag_kzt, R.drawable.ic_flag_lak, R.drawable.ic_flag_lbp, R.drawable.ic_flag_lkr,
            R.drawable.ic_flag_lrd, R.drawable.ic_flag_lsl, R.drawable.ic_flag_lyd, R.drawable.ic_flag_mad, R.drawable.ic_flag_mdl,
            R.drawable.ic_flag_mga, R.drawable.ic_flag_mkd, R.drawable.ic_flag_mmk, R.drawable.ic_flag_mop, R.drawable.ic_flag_mur,
            R.drawable.ic_flag_mvr, R.drawable.ic_flag_mwk, R.drawable.ic_flag_mxn, R.drawable.ic_flag_myr, R.drawable.ic_flag_mzn,
            R.drawable.ic_flag_nad, R.drawable.ic_flag_ngn, R.drawable.ic_flag_nio, R.drawable.ic_flag_nok, R.drawable.ic_flag_npr,
            R.drawable.ic_flag_nzd, R.drawable.ic_flag_omr, R.drawable.ic_flag_pab, R.drawable.ic_flag_pen, R.drawable.ic_flag_pgk,
            R.drawable.ic_flag_php, R.drawable.ic_flag_pkr, R.drawable.ic_flag_pln, R.drawable.ic_flag_pyg, R.drawable.ic_flag_qar,
            R.drawable.ic_flag_ron, R.drawable.ic_flag_rsd, R.drawable.ic_flag_rub, R.drawable.ic_flag_rwf, R.drawable.ic_flag_sar,
            R.drawable.ic_flag_sbd, R.drawable.ic_flag_scr, R.drawable.ic_flag_sdg, R.drawable.ic_flag_sek, R.drawable.ic_flag_sgd,
            R.drawable.ic_flag_sos, R.drawable.ic_flag_srd, R.drawable.ic_flag_szl, R.drawable.ic_flag_thb, R.drawable.ic_flag_tjs,
            R.drawable.ic_flag_tmt, R.drawable.ic_flag_tnd, R.drawable.ic_flag_top, R.drawable.ic_flag_try, R.drawable.ic_flag_ttd,
            R.drawable.ic_flag_twd, R.drawable.ic_flag_tzs, R.drawable.ic_flag_uah, R.drawable.ic_flag_ugx, R.drawable.ic_flag_usd,
            R.drawable.ic_flag_uyu, R.drawable.ic_flag_uzs, R.drawable.ic_flag_vnd, R.drawable.ic_flag_xaf, R.drawable.ic_flag_xcd,
            R.drawable.ic_flag_xof, R.drawable.ic_flag_xpf, R.drawable.ic_flag_yer, R.drawable.ic_flag_zar, R.drawable.ic_flag_zmw,
    };
}
