package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

// Shows the NFC scan hint; while searching, the scan details are cleared as well.
internal suspend fun NfcScanHintCoroutine(
    isScanning: Boolean,
    viewModel: EidMainViewModel
) {
    if (isScanning) {
        viewModel.nfcHintFlow.o(viewModel.getString("sns_eid_nfcScan_hint_scanning"))
    } else {
        viewModel.nfcHintFlow.o(viewModel.getString("sns_eid_nfcScan_hint_searching"))
        // Only the searching branch resets scan details; the scanning branch leaves them as they
        // are.
        viewModel.scanDetailsFlow.o(null)
    }
}
