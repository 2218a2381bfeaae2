/*
 * Registers encoders and also acts as a byte-array transformer. configure pairs each value class
 * with the static INSTANCE of its encoder and hands every pair to the given EncoderConfig. apply
 * only casts its argument to byte[] and returns it. The mode chosen in the constructor is read
 * only by apply, and both of its branches return the same thing, so every instance transforms
 * alike. passThroughInstance (mode 1) exists from class load, whereas defaultInstance (mode 0)
 * stays null until initDefault is called.
 */
package app.bridge.util;

import app.common.ModelRecord;
import app.config.EncoderConfig;
import app.payload.InitializationEvent;
import app.scanner.ScannerEvent;
import app.transform.Transformer;
import app.validation.Checks;

public final class ByteTransformer implements Transformer {
    /**
     * Null until initDefault runs, then holds the mode-0 instance that call created; initDefault
     * never replaces it once it is set, so code that reads it before that call gets null.
     */
    public static ByteTransformer defaultInstance;
    /**
     * Created eagerly when the class loads, with mode 1; because apply behaves the same for every
     * mode, it returns each byte array it is given as the same reference.
     */
    public static final ByteTransformer passThroughInstance = new ByteTransformer(1);
    /**
     * Fixed at construction and read only by the switch in apply; the shared instances in this
     * class use 0 and 1, and 2 is the only value the switch names, yet all three give the same
     * result.
     */
    public final int mode;

    public ByteTransformer(int mode) {
        this.mode = mode;
    }

    /**
     * Makes one call to the configurator per value class, using each encoder's static INSTANCE, so
     * a single encoder object is shared by every configurator this method is called with. It reads
     * no instance state, so calling it on passThroughInstance, defaultInstance or a new instance
     * registers the same pairs.
     */
    public void configure(EncoderConfig configurator) {
        // Simple names used without an import, like ResultHolder and ResultHolderEncoder here,
        // resolve from app.bridge.util, so moving any of these classes to another package requires
        // adding an import to this file. Most lines pair a class with the encoder named after it;
        // the lines where the encoder has a different name are marked below, because searching for
        // the class name will not find those encoders.
        configurator.registerEncoder(ResultHolder.class, ResultHolderEncoder.INSTANCE);
        configurator.registerEncoder(RequestOptions.class, RequestOptionsEncoder.INSTANCE);
        // RangeChecks is encoded by StateHolder.INSTANCE rather than by an encoder carrying its
        // own name.
        configurator.registerEncoder(RangeChecks.class, StateHolder.INSTANCE);
        configurator.registerEncoder(ItemRangeUtils.class, ItemRangeUtilsEncoder.INSTANCE);
        configurator.registerEncoder(ResourceUtils.class, ResourceUtilsEncoder.INSTANCE);
        configurator.registerEncoder(SessionInfo.class, SessionInfoEncoder.INSTANCE);
        configurator.registerEncoder(FileInputStreamTracing.class, FileInputStreamTracingEncoder.INSTANCE);
        // FiveFieldRecord is encoded by FiveFieldSchemaA, not by an encoder named after it.
        configurator.registerEncoder(FiveFieldRecord.class, FiveFieldSchemaA.INSTANCE);
        configurator.registerEncoder(DeviceInfo.class, DeviceInfoEncoder.INSTANCE);
        configurator.registerEncoder(Label.class, LabelEncoder.INSTANCE);
        configurator.registerEncoder(ScreenInfo.class, ScreenInfoEncoder.INSTANCE);
        configurator.registerEncoder(ImageInfo.class, ImageInfoEncoder.INSTANCE);
        configurator.registerEncoder(InferenceInfo.class, InferenceInfoEncoder.INSTANCE);
        configurator.registerEncoder(PipelineInfo.class, PipelineInfoEncoder.INSTANCE);
        configurator.registerEncoder(DetectorInfo.class, DetectorInfoEncoder.INSTANCE);
        // ModelRecord is one of the few value classes imported from another package, here
        // app.common, so its import must stay as long as this line does.
        configurator.registerEncoder(ModelRecord.class, ModelRecordEncoder.INSTANCE);
        configurator.registerEncoder(LoggingContext.class, LoggingContextEncoder.INSTANCE);
        configurator.registerEncoder(PerformanceStats.class, PerformanceStatsEncoder.INSTANCE);
        configurator.registerEncoder(PerformanceSample.class, PerformanceSampleEncoder.INSTANCE);
        configurator.registerEncoder(PerformanceSummary.class, PerformanceSummaryEncoder.INSTANCE);
        configurator.registerEncoder(ErrorDetails.class, ErrorDetailsEncoder.INSTANCE);
        configurator.registerEncoder(ScanOptions.class, ScanOptionsEncoder.INSTANCE);
        // CallbackSet is encoded by ErrorCodeEncoder, which adds only callbackSet.errorCode under
        // a descriptor named errorCode; renaming or retyping that field on CallbackSet changes
        // what this pairing writes.
        configurator.registerEncoder(CallbackSet.class, ErrorCodeEncoder.INSTANCE);
        configurator.registerEncoder(ImageSource.class, ImageSourceEncoder.INSTANCE);
        configurator.registerEncoder(ImageFormat.class, ImageFormatEncoder.INSTANCE);
        configurator.registerEncoder(ImageSize.class, ImageSizeEncoder.INSTANCE);
        configurator.registerEncoder(ImageRotation.class, ImageRotationEncoder.INSTANCE);
        configurator.registerEncoder(BarcodeFormatInfo.class, BarcodeFormatInfoEncoder.INSTANCE);
        configurator.registerEncoder(BarcodeValueInfo.class, BarcodeValueInfoEncoder.INSTANCE);
        configurator.registerEncoder(BarcodeBounds.class, BarcodeBoundsEncoder.INSTANCE);
        configurator.registerEncoder(BarcodeCorner.class, BarcodeCornerEncoder.INSTANCE);
        configurator.registerEncoder(EventMetadata.class, EventMetadataEncoder.INSTANCE);
        // BarcodeDetection is encoded by EventFieldEncoderC, whose encode throws the exception
        // built by Strings.unsupportedOperation for any input, so encoding a BarcodeDetection
        // through this pairing ends in that exception. Reading EventFieldEncoderC.INSTANCE here
        // also initializes that class on first use, which runs its static block of six
        // Strings.register calls.
        configurator.registerEncoder(BarcodeDetection.class, EventFieldEncoderC.INSTANCE);
        configurator.registerEncoder(DetectionBatch.class, DetectionBatchEncoder.INSTANCE);
        configurator.registerEncoder(DetectionLatency.class, DetectionLatencyEncoder.INSTANCE);
        configurator.registerEncoder(DetectionStatus.class, DetectionStatusEncoder.INSTANCE);
        configurator.registerEncoder(RectMapper.class, RectMapperEncoder.INSTANCE);
        configurator.registerEncoder(ZoomInfo.class, ZoomInfoEncoder.INSTANCE);
        configurator.registerEncoder(AutoZoomEvent.class, AutoZoomEventEncoder.INSTANCE);
        configurator.registerEncoder(CameraInfo.class, CameraInfoEncoder.INSTANCE);
        configurator.registerEncoder(CameraFacing.class, CameraFacingEncoder.INSTANCE);
        configurator.registerEncoder(CameraResolution.class, CameraResolutionEncoder.INSTANCE);
        configurator.registerEncoder(CameraFrameRate.class, CameraFrameRateEncoder.INSTANCE);
        configurator.registerEncoder(ThreadingInfo.class, ThreadingInfoEncoder.INSTANCE);
        configurator.registerEncoder(SystemInfo.class, SystemInfoEncoder.INSTANCE);
        configurator.registerEncoder(ClientInfo.class, ClientInfoEncoder.INSTANCE);
        configurator.registerEncoder(AppInfo.class, AppInfoEncoder.INSTANCE);
        configurator.registerEncoder(AppVersion.class, AppVersionEncoder.INSTANCE);
        configurator.registerEncoder(LibraryInfo.class, LibraryInfoEncoder.INSTANCE);
        configurator.registerEncoder(ModuleInfo.class, ModuleInfoEncoder.INSTANCE);
        configurator.registerEncoder(ModuleVersion.class, ModuleVersionEncoder.INSTANCE);
        configurator.registerEncoder(DownloadInfo.class, DownloadInfoEncoder.INSTANCE);
        configurator.registerEncoder(ColorUtils.class, ColorUtilsEncoder.INSTANCE);
        // DownloadStatus is encoded by EventFieldEncoderB, whose encode likewise throws for any
        // input; reading its INSTANCE runs that class's three Strings.register calls on first use.
        configurator.registerEncoder(DownloadStatus.class, EventFieldEncoderB.INSTANCE);
        configurator.registerEncoder(DownloadFailure.class, DownloadFailureEncoder.INSTANCE);
        configurator.registerEncoder(DownloadRetry.class, DownloadRetryEncoder.INSTANCE);
        configurator.registerEncoder(OptionalModule.class, OptionalModuleEncoder.INSTANCE);
        configurator.registerEncoder(OptionalModuleStatus.class, OptionalModuleStatusEncoder.INSTANCE);
        configurator.registerEncoder(OptionalModuleRequest.class, OptionalModuleRequestEncoder.INSTANCE);
        configurator.registerEncoder(ConnectivityInfo.class, ConnectivityInfoEncoder.INSTANCE);
        configurator.registerEncoder(StorageInfo.class, StorageInfoEncoder.INSTANCE);
        // ScannerEvent, imported from app.scanner, is encoded by EventFieldEncoderA, which throws
        // from encode in the same way and registers three configs when first initialized here.
        configurator.registerEncoder(ScannerEvent.class, EventFieldEncoderA.INSTANCE);
        configurator.registerEncoder(TaskInfo.class, TaskInfoEncoder.INSTANCE);
        configurator.registerEncoder(TaskStatus.class, TaskStatusEncoder.INSTANCE);
        configurator.registerEncoder(ProcessInfo.class, ProcessInfoEncoder.INSTANCE);
        configurator.registerEncoder(ProcessState.class, ProcessStateEncoder.INSTANCE);
        configurator.registerEncoder(MemoryInfo.class, MemoryInfoEncoder.INSTANCE);
        configurator.registerEncoder(MemoryUsage.class, MemoryUsageEncoder.INSTANCE);
        configurator.registerEncoder(CpuInfo.class, CpuInfoEncoder.INSTANCE);
        configurator.registerEncoder(CpuUsage.class, CpuUsageEncoder.INSTANCE);
        configurator.registerEncoder(GpuInfo.class, GpuInfoEncoder.INSTANCE);
        // Checks is imported from app.validation, while ChecksEncoder, named without an import,
        // comes from this package.
        configurator.registerEncoder(Checks.class, ChecksEncoder.INSTANCE);
        configurator.registerEncoder(AcceleratorInfo.class, AcceleratorInfoEncoder.INSTANCE);
        configurator.registerEncoder(AcceleratorStatus.class, AcceleratorStatusEncoder.INSTANCE);
        configurator.registerEncoder(DelegateInfo.class, DelegateInfoEncoder.INSTANCE);
        configurator.registerEncoder(DelegateStatus.class, DelegateStatusEncoder.INSTANCE);
        configurator.registerEncoder(BackendInfo.class, BackendInfoEncoder.INSTANCE);
        configurator.registerEncoder(BackendStatus.class, BackendStatusEncoder.INSTANCE);
        configurator.registerEncoder(RuntimeInfo.class, RuntimeInfoEncoder.INSTANCE);
        configurator.registerEncoder(RuntimeStatus.class, RuntimeStatusEncoder.INSTANCE);
        configurator.registerEncoder(UiEvent.class, UiEventEncoder.INSTANCE);
        configurator.registerEncoder(UiState.class, UiStateEncoder.INSTANCE);
        configurator.registerEncoder(ScanSession.class, ScanSessionEncoder.INSTANCE);
        configurator.registerEncoder(ScanSessionState.class, ScanSessionStateEncoder.INSTANCE);
        configurator.registerEncoder(ScanResult.class, ScanResultEncoder.INSTANCE);
        configurator.registerEncoder(ScanResultValue.class, ScanResultValueEncoder.INSTANCE);
        configurator.registerEncoder(ScanResultType.class, ScanResultTypeEncoder.INSTANCE);
        configurator.registerEncoder(ScanTiming.class, ScanTimingEncoder.INSTANCE);
        configurator.registerEncoder(ScanError.class, ScanErrorEncoder.INSTANCE);
        configurator.registerEncoder(FeedbackEvent.class, FeedbackEventEncoder.INSTANCE);
        configurator.registerEncoder(FeedbackState.class, FeedbackStateEncoder.INSTANCE);
        configurator.registerEncoder(FeedbackType.class, FeedbackTypeEncoder.INSTANCE);
        configurator.registerEncoder(SettingsInfo.class, SettingsInfoEncoder.INSTANCE);
        configurator.registerEncoder(ContactInfo.class, ContactInfoEncoder.INSTANCE);
        configurator.registerEncoder(EmailInfo.class, EmailInfoEncoder.INSTANCE);
        configurator.registerEncoder(AddressInfo.class, AddressInfoEncoder.INSTANCE);
        configurator.registerEncoder(PhoneInfo.class, PhoneInfoEncoder.INSTANCE);
        configurator.registerEncoder(SmsInfo.class, SmsInfoEncoder.INSTANCE);
        configurator.registerEncoder(CalendarEventInfo.class, CalendarEventInfoEncoder.INSTANCE);
        configurator.registerEncoder(CalendarDateTime.class, CalendarDateTimeEncoder.INSTANCE);
        configurator.registerEncoder(DriverLicenseInfo.class, DriverLicenseInfoEncoder.INSTANCE);
        configurator.registerEncoder(GeoPointInfo.class, GeoPointInfoEncoder.INSTANCE);
        configurator.registerEncoder(PersonNameInfo.class, PersonNameInfoEncoder.INSTANCE);
        configurator.registerEncoder(UrlBookmarkInfo.class, UrlBookmarkInfoEncoder.INSTANCE);
        configurator.registerEncoder(WifiInfo.class, WifiInfoEncoder.INSTANCE);
        configurator.registerEncoder(ContentInfo.class, ContentInfoEncoder.INSTANCE);
        configurator.registerEncoder(TextBlockInfo.class, TextBlockInfoEncoder.INSTANCE);
        configurator.registerEncoder(TextLineInfo.class, TextLineInfoEncoder.INSTANCE);
        configurator.registerEncoder(TextElementInfo.class, TextElementInfoEncoder.INSTANCE);
        configurator.registerEncoder(AggregatedStats.class, AggregatedStatsEncoder.INSTANCE);
        configurator.registerEncoder(StatsBucket.class, StatsBucketEncoder.INSTANCE);
        configurator.registerEncoder(StatsCounter.class, StatsCounterEncoder.INSTANCE);
        configurator.registerEncoder(StatsHistogram.class, StatsHistogramEncoder.INSTANCE);
        configurator.registerEncoder(InputImageInfo.class, InputImageInfoEncoder.INSTANCE);
        configurator.registerEncoder(InputImageStats.class, InputImageStatsEncoder.INSTANCE);
        configurator.registerEncoder(InputImageMetadata.class, InputImageMetadataEncoder.INSTANCE);
        configurator.registerEncoder(BitmapInfo.class, BitmapInfoEncoder.INSTANCE);
        configurator.registerEncoder(BitmapStats.class, BitmapStatsEncoder.INSTANCE);
        configurator.registerEncoder(MediaImageInfo.class, MediaImageInfoEncoder.INSTANCE);
        configurator.registerEncoder(MediaImagePlane.class, MediaImagePlaneEncoder.INSTANCE);
        configurator.registerEncoder(MediaImageCrop.class, MediaImageCropEncoder.INSTANCE);
        configurator.registerEncoder(MediaImageStats.class, MediaImageStatsEncoder.INSTANCE);
        configurator.registerEncoder(ByteBufferInfo.class, ByteBufferInfoEncoder.INSTANCE);
        configurator.registerEncoder(ByteBufferStats.class, ByteBufferStatsEncoder.INSTANCE);
        configurator.registerEncoder(PreprocessingInfo.class, PreprocessingInfoEncoder.INSTANCE);
        configurator.registerEncoder(PreprocessingStats.class, PreprocessingStatsEncoder.INSTANCE);
        configurator.registerEncoder(PostprocessingInfo.class, PostprocessingInfoEncoder.INSTANCE);
        configurator.registerEncoder(PostprocessingStats.class, PostprocessingStatsEncoder.INSTANCE);
        configurator.registerEncoder(ModelLoadInfo.class, ModelLoadInfoEncoder.INSTANCE);
        configurator.registerEncoder(ModelLoadStats.class, ModelLoadStatsEncoder.INSTANCE);
        configurator.registerEncoder(ModelLoadError.class, ModelLoadErrorEncoder.INSTANCE);
        configurator.registerEncoder(ModelLoadTiming.class, ModelLoadTimingEncoder.INSTANCE);
        configurator.registerEncoder(CacheInfo.class, CacheInfoEncoder.INSTANCE);
        configurator.registerEncoder(CacheStats.class, CacheStatsEncoder.INSTANCE);
        configurator.registerEncoder(CacheEntry.class, CacheEntryEncoder.INSTANCE);
        configurator.registerEncoder(ConfigInfo.class, ConfigInfoEncoder.INSTANCE);
        configurator.registerEncoder(ConfigUpdate.class, ConfigUpdateEncoder.INSTANCE);
        configurator.registerEncoder(InitializationInfo.class, InitializationInfoEncoder.INSTANCE);
        // InitializationEvent is imported from app.payload, unlike its neighbours
        // InitializationInfo and InitializationStats, which resolve from this package.
        configurator.registerEncoder(InitializationEvent.class, InitializationEventEncoder.INSTANCE);
        configurator.registerEncoder(InitializationStats.class, InitializationStatsEncoder.INSTANCE);
        configurator.registerEncoder(ShutdownInfo.class, ShutdownInfoEncoder.INSTANCE);
        configurator.registerEncoder(ShutdownStats.class, ShutdownStatsEncoder.INSTANCE);
        configurator.registerEncoder(LatencyInfo.class, LatencyInfoEncoder.INSTANCE);
        configurator.registerEncoder(LatencyStats.class, LatencyStatsEncoder.INSTANCE);
        configurator.registerEncoder(LatencyBucket.class, LatencyBucketEncoder.INSTANCE);
        configurator.registerEncoder(ThroughputInfo.class, ThroughputInfoEncoder.INSTANCE);
        configurator.registerEncoder(ThroughputStats.class, ThroughputStatsEncoder.INSTANCE);
        configurator.registerEncoder(FrameInfo.class, FrameInfoEncoder.INSTANCE);
        configurator.registerEncoder(FrameStats.class, FrameStatsEncoder.INSTANCE);
        configurator.registerEncoder(FrameDrop.class, FrameDropEncoder.INSTANCE);
        configurator.registerEncoder(QueueInfo.class, QueueInfoEncoder.INSTANCE);
        configurator.registerEncoder(QueueStats.class, QueueStatsEncoder.INSTANCE);
        configurator.registerEncoder(ImageLabelInfo.class, ImageLabelInfoEncoder.INSTANCE);
        configurator.registerEncoder(ImageLabelStats.class, ImageLabelStatsEncoder.INSTANCE);
        configurator.registerEncoder(ImageLabelOptions.class, ImageLabelOptionsEncoder.INSTANCE);
        configurator.registerEncoder(ImageLabelResult.class, ImageLabelResultEncoder.INSTANCE);
        configurator.registerEncoder(ClassifierInfo.class, ClassifierInfoEncoder.INSTANCE);
        configurator.registerEncoder(ClassifierStats.class, ClassifierStatsEncoder.INSTANCE);
        configurator.registerEncoder(TrackingInfo.class, TrackingInfoEncoder.INSTANCE);
        configurator.registerEncoder(TrackingStats.class, TrackingStatsEncoder.INSTANCE);
        configurator.registerEncoder(DocumentInfo.class, DocumentInfoEncoder.INSTANCE);
        configurator.registerEncoder(DocumentStats.class, DocumentStatsEncoder.INSTANCE);
        configurator.registerEncoder(DocumentOptions.class, DocumentOptionsEncoder.INSTANCE);
        configurator.registerEncoder(DocumentResult.class, DocumentResultEncoder.INSTANCE);
        configurator.registerEncoder(LanguageInfo.class, LanguageInfoEncoder.INSTANCE);
        configurator.registerEncoder(LanguageStats.class, LanguageStatsEncoder.INSTANCE);
        configurator.registerEncoder(TranslationInfo.class, TranslationInfoEncoder.INSTANCE);
        configurator.registerEncoder(TranslationStats.class, TranslationStatsEncoder.INSTANCE);
        configurator.registerEncoder(PoseInfo.class, PoseInfoEncoder.INSTANCE);
        configurator.registerEncoder(FaceInfo.class, FaceInfoEncoder.INSTANCE);
        configurator.registerEncoder(FaceStats.class, FaceStatsEncoder.INSTANCE);
        configurator.registerEncoder(SegmentationInfo.class, SegmentationInfoEncoder.INSTANCE);
        configurator.registerEncoder(SegmentationStats.class, SegmentationStatsEncoder.INSTANCE);
        configurator.registerEncoder(SelfieInfo.class, SelfieInfoEncoder.INSTANCE);
        configurator.registerEncoder(ObjectInfo.class, ObjectInfoEncoder.INSTANCE);
        configurator.registerEncoder(ObjectStats.class, ObjectStatsEncoder.INSTANCE);
        configurator.registerEncoder(ObjectOptions.class, ObjectOptionsEncoder.INSTANCE);
        configurator.registerEncoder(ObjectResult.class, ObjectResultEncoder.INSTANCE);
        configurator.registerEncoder(ObjectLabel.class, ObjectLabelEncoder.INSTANCE);
        configurator.registerEncoder(ObjectBounds.class, ObjectBoundsEncoder.INSTANCE);
        configurator.registerEncoder(ObjectTracking.class, ObjectTrackingEncoder.INSTANCE);
        configurator.registerEncoder(EntityInfo.class, EntityInfoEncoder.INSTANCE);
        configurator.registerEncoder(EntityStats.class, EntityStatsEncoder.INSTANCE);
        configurator.registerEncoder(EntityOptions.class, EntityOptionsEncoder.INSTANCE);
        configurator.registerEncoder(SmartReplyInfo.class, SmartReplyInfoEncoder.INSTANCE);
        configurator.registerEncoder(DigitalInkInfo.class, DigitalInkInfoEncoder.INSTANCE);
        configurator.registerEncoder(DigitalInkStats.class, DigitalInkStatsEncoder.INSTANCE);
        configurator.registerEncoder(DigitalInkOptions.class, DigitalInkOptionsEncoder.INSTANCE);
        configurator.registerEncoder(SubjectInfo.class, SubjectInfoEncoder.INSTANCE);
        configurator.registerEncoder(SubjectStats.class, SubjectStatsEncoder.INSTANCE);
        configurator.registerEncoder(SceneInfo.class, SceneInfoEncoder.INSTANCE);
        configurator.registerEncoder(SceneStats.class, SceneStatsEncoder.INSTANCE);
        configurator.registerEncoder(ProductInfo.class, ProductInfoEncoder.INSTANCE);
        configurator.registerEncoder(ProductStats.class, ProductStatsEncoder.INSTANCE);
        configurator.registerEncoder(ProductOptions.class, ProductOptionsEncoder.INSTANCE);
        configurator.registerEncoder(PrivacyInfo.class, PrivacyInfoEncoder.INSTANCE);
        configurator.registerEncoder(AccountInfo.class, AccountInfoEncoder.INSTANCE);
        configurator.registerEncoder(AccountStats.class, AccountStatsEncoder.INSTANCE);
        configurator.registerEncoder(PolicyInfo.class, PolicyInfoEncoder.INSTANCE);
        // This is the last pairing. A new value class needs its own line in this list, since
        // configure is the only code in this document that links classes to encoders.
        configurator.registerEncoder(ExperimentInfo.class, ExperimentInfoEncoder.INSTANCE);
    }

    @Override
    public Object apply(Object obj) {
        // Both branches cast and return the same object, so mode 2 and every other mode give one
        // result: a byte[] comes back as the same reference, null comes back as null, and any
        // other type throws ClassCastException. For example, new ByteTransformer(2).apply(data)
        // and passThroughInstance.apply(data) both return data itself.
        switch (this.mode) {
            case 2:
                return (byte[]) obj;
            default:
                return (byte[]) obj;
        }
    }

    /**
     * Creates defaultInstance with mode 0 the first time it is called; later calls find the field
     * already set and have no effect.
     */
    public static synchronized void initDefault() {
        // This block takes the ByteTransformer.class monitor that the synchronized static method
        // already holds; Java monitors are reentrant, so the thread enters without waiting.
        synchronized (ByteTransformer.class) {
            // The null check is made while holding the lock, so two threads calling at once create
            // only one instance between them.
            if (defaultInstance == null) {
                defaultInstance = new ByteTransformer(0);
            }
        }
    }
}
