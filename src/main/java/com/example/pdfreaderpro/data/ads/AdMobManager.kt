package com.example.pdfreaderpro.data.ads

import javax.inject.Inject

/**
 * Stand-in for the ads manager: the ads SDK is not served for this build, so this class only lets
 * MainActivity's injected field be filled. It shows no ads.
 */
class AdMobManager @Inject constructor()
