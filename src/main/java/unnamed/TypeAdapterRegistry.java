/*
 * Registers object encoders with a Firebase EncoderConfig in one configure call, each pairing one
 * model class with the singleton of its encoder. Across the whole list, no class appears twice and
 * no encoder is used for two classes. The class keeps no state of its own; all effects land on the
 * config passed in.
 */
package unnamed;

import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.config.Configurator;

public final class TypeAdapterRegistry implements Configurator {

    /**
     * Shared stateless instance; configure only writes to the EncoderConfig it receives.
     */
    public static final Configurator INSTANCE = new TypeAdapterRegistry();

    @Override
    public final void configure(EncoderConfig encoderConfig) {
        encoderConfig.registerEncoder(ComponentSet.class, ComponentSetEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord.class, LogRecordEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model3.class, Model3Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model4.class, Model4Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model5.class, Model5Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model6.class, Model6Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model7.class, Model7Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model8.class, Model8Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model9.class, Model9Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model10.class, Model10Encoder.INSTANCE);
        // Encoder names do not always share the model's numeral, as on this line; the
        // class-to-encoder pairing on each line is what matters, so keep each pair together when
        // editing.
        encoderConfig.registerEncoder(Model11.class, TypeDimsEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model12.class, Model12Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model13.class, Model13Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model14.class, Model14Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model15.class, Model15Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model16.class, Model16Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model17.class, ErrorCodeConfig.INSTANCE);
        encoderConfig.registerEncoder(Model18.class, Model18Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model19.class, Model19Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model20.class, ErrorCodeEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model21.class, Model21Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model22.class, Model22Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model23.class, Model23Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model24.class, Model24Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model25.class, Model25Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model26.class, Model26Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model27.class, Model27Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model28.class, DetectorOptionsEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model29.class, Model29Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model30.class, Model30Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model31.class, InferenceEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model32.class, Model32Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model33.class, Model33Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model34.class, Model34Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model35.class, Model35Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model36.class, Model36Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model37.class, Model37Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model38.class, Model38Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model39.class, InferenceEventEncoder4.INSTANCE);
        encoderConfig.registerEncoder(Model40.class, Model40Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model41.class, Model41Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model42.class, Model42Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model43.class, IdentifiedLanguagesEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model44.class, Model44Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model45.class, Model45Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model46.class, Model46Encoder.INSTANCE);
        // AbstractPlaceholder is registered under its own class object, paired with
        // ModelOptionsEncoder.
        encoderConfig.registerEncoder(AbstractPlaceholder.class, ModelOptionsEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model48.class, Model48Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model49.class, Model49Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model50.class, InferenceLogEventConfig.INSTANCE);
        encoderConfig.registerEncoder(Model51.class, Model51Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model52.class, Model52Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model53.class, Model53Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model54.class, LogEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model55.class, Model55Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model56.class, ImageInferenceEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model57.class, Model57Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model58.class, Model58Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model59.class, InferenceLogEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model60.class, Model60Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model61.class, Model61Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model62.class, Model62Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model63.class, ErrorEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model64.class, Model64Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model65.class, Model65Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model66.class, Model66Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model67.class, Model67Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model68.class, Model68Encoder.INSTANCE);
        // This encoder, like the one for Model167, is reached through a lowercase instance field
        // rather than INSTANCE.
        encoderConfig.registerEncoder(Model69.class, InferenceStatsEncoder.instance);
        encoderConfig.registerEncoder(Model70.class, Model70Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model71.class, Model71Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model72.class, Model72Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model73.class, Model73Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model74.class, DetectorEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model75.class, Model75Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model76.class, Model76Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model77.class, Model77Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model78.class, DetectorEventEncoder2.INSTANCE);
        encoderConfig.registerEncoder(Model79.class, Model79Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model80.class, Model80Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model81.class, Model81Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model82.class, Model82Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model83.class, CrashReportEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model84.class, Model84Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model85.class, Model85Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model86.class, Model86Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model87.class, Model87Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model88.class, Model88Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model89.class, Model89Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model90.class, Model90Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model91.class, Model91Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model92.class, MetricResultEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model93.class, Model93Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model94.class, Model94Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model95.class, Model95Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model96.class, Model96Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model97.class, Model97Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model98.class, Model98Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model99.class, Model99Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model100.class, Model100Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model101.class, UseCasesEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model102.class, Model102Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model103.class, Model103Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model104.class, ImageProcessingConfig.INSTANCE);
        encoderConfig.registerEncoder(Model105.class, AnalyticsEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model106.class, Model106Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model107.class, Model107Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model108.class, Model108Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model109.class, Model109Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model110.class, Model110Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model111.class, Model111Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model112.class, LanguageEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model113.class, Model113Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model114.class, Model114Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model115.class, Model115Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model116.class, Model116Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model117.class, Model117Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model118.class, ErrorEventEncoder2.INSTANCE);
        encoderConfig.registerEncoder(Model119.class, Model119Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model120.class, Model120Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model121.class, CallEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model122.class, Model122Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model123.class, Model123Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model124.class, Model124Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model125.class, Model125Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model126.class, Model126Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model127.class, Model127Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model128.class, Model128Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model129.class, Model129Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model130.class, Model130Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model131.class, Model131Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model132.class, Model132Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model133.class, Model133Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model134.class, PerformanceEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model135.class, Model135Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model136.class, Model136Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model137.class, Model137Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model138.class, Model138Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model139.class, Model139Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model140.class, Model140Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model141.class, ErrorCodeEncoder2.INSTANCE);
        encoderConfig.registerEncoder(Model142.class, Model142Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model143.class, Model143Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model144.class, InferenceEventEncoder3.INSTANCE);
        encoderConfig.registerEncoder(Model145.class, Model145Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model146.class, Model146Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model147.class, DurationEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model148.class, Model148Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model149.class, Model149Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model150.class, Model150Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model151.class, Model151Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model152.class, Model152Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model153.class, Model153Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model154.class, Model154Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model155.class, Model155Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model156.class, Model156Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model157.class, Model157Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model158.class, Model158Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model159.class, ModelEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model160.class, ProtoEncoderConfig.INSTANCE);
        encoderConfig.registerEncoder(Model161.class, Model161Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model162.class, Model162Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model163.class, Model163Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model164.class, Model164Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model165.class, TraceRecordEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model166.class, Model166Encoder.INSTANCE);
        // Lowercase instance field, as with the Model69 registration above.
        encoderConfig.registerEncoder(Model167.class, InferenceEventEncoder2.instance);
        encoderConfig.registerEncoder(Model168.class, Model168Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model169.class, Model169Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model170.class, Model170Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model171.class, Model171Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model172.class, Model172Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model173.class, Model173Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model174.class, InferenceStatsEncoder2.INSTANCE);
        encoderConfig.registerEncoder(Model175.class, Model175Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model176.class, Model176Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model177.class, Model177Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model178.class, HandwritingRecognitionConfig.INSTANCE);
        encoderConfig.registerEncoder(Model179.class, UseRecognitionFlag.INSTANCE);
        encoderConfig.registerEncoder(Model180.class, Model180Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model181.class, Model181Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model182.class, Model182Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model183.class, Model183Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model184.class, Model184Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model185.class, Model185Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model186.class, Model186Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model187.class, Model187Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model188.class, Model188Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model189.class, Model189Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model190.class, Model190Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model191.class, Model191Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model192.class, Model192Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model193.class, Model193Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model194.class, Model194Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model195.class, Model195Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model196.class, Model196Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model197.class, Model197Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model198.class, EncoderConfig2.INSTANCE);
        encoderConfig.registerEncoder(Model199.class, Model199Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model200.class, Model200Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model201.class, Model201Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model202.class, Model202Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model203.class, Model203Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model204.class, Model204Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model205.class, Model205Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model206.class, Model206Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model207.class, Model207Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model208.class, Model208Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model209.class, Model209Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model210.class, Model210Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model211.class, Model211Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model212.class, Model212Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model213.class, Model213Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model214.class, SapiEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model215.class, Model215Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model216.class, Model216Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model217.class, OptionsEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model218.class, Model218Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model219.class, Model219Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model220.class, Model220Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model221.class, Model221Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model222.class, Model222Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model223.class, Model223Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model224.class, Model224Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model225.class, Model225Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model226.class, Model226Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model227.class, GenerationConfigEncoder.INSTANCE);
        encoderConfig.registerEncoder(Model228.class, Model228Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model229.class, Model229Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model230.class, Model230Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model231.class, Model231Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model232.class, Model232Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model233.class, Model233Encoder.INSTANCE);
        encoderConfig.registerEncoder(Model234.class, Model234Encoder.INSTANCE);
    }
}
