/*
 * Holds the app's built-in exercise catalogue as a static SparseArray that maps an integer id to
 * an ExerciseDetails. It also declares three nested enums that give body parts, equipment and body
 * measurements a numeric code and a display label. Each catalogue entry points to its text through
 * R.string resource ids, to its muscles and equipment through the enum constants, and to its
 * pictures through image file names. The catalogue is built once, when the class is initialized.
 * Because its initializer names BodyPart and Equipment constants, first touching
 * ExerciseData.exercises also initializes both enums, and they read their labels through
 * App.getContext(). BodyPart and Measurement can turn a stored int code back into a constant with
 * fromCode.
 */
package app.data;

import android.util.SparseArray;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

/**
 * Declared abstract but has no abstract members, so it can never be instantiated. Everything it
 * holds is static and is reached through the class name, for example ExerciseData.exercises or
 * ExerciseData.BodyPart.Chest.
 */
public abstract class ExerciseData
{
   // Built-in exercises keyed by exercise id
   public static final SparseArray<ExerciseDetails> exercises = new SparseArray<ExerciseDetails>() {
      {
         // Every call uses the same positional layout: name, description and steps string
         // resources, then a fourth resource (a ...Tips id, or 0 when there is none), three
         // BodyPart slots, two Equipment slots, three image file names and a boolean. Empty
         // BodyPart, Equipment and third-image slots are passed as null, so code that reads these
         // details must handle null there. Android never assigns 0 as a resource id, so a 0 here
         // cannot clash with a real string. If an id is put twice, put replaces the earlier value
         // without any error.
         put(10, new ExerciseDetails(
                                    R.string.ex00010_1BenchPress, R.string.ex00010_2Description,
                                    R.string.ex00010_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, null,
                                    Equipment.Barbell, Equipment.Bench,
                                    "bench-press-small-1.jpg",
                                    "bench-press-small-2.jpg", null, false));
         // Only one body part is given, so the second and third BodyPart slots are null, and the
         // second Equipment slot is null too. Its fourth slot is 0, like entry 10.
         put(20, new ExerciseDetails(
                                    R.string.ex00020_1TatePress, R.string.ex00020_2Description,
                                    R.string.ex00020_3Steps, 0,
                                    BodyPart.Triceps, null, null,
                                    Equipment.Dumbbell, null,
                                    "tate-press-small-1.jpg",
                                    "tate-press-small-2.jpg", null, false));
         // Both Equipment slots are null, which happens here for the first time in the list. Any
         // filter by equipment therefore has to treat a null first slot as a valid value, not as
         // bad data.
         put(30, new ExerciseDetails(
                                    R.string.ex00030_1StaticNeckFlexionAndExtension, R.string.ex00030_2Description,
                                    R.string.ex00030_3Steps, 0,
                                    BodyPart.Shoulders, null, null,
                                    null, null,
                                    "static-neck-flexion-and-extension-small-1.jpg",
                                    "static-neck-flexion-and-extension-small-2.jpg", null, false));
         // The first entry whose fourth slot holds a real ...Tips resource and not 0. Like entry
         // 30, it has no equipment and only Shoulders as its body part.
         put(40, new ExerciseDetails(
                                    R.string.ex00040_1StaticNeckSideFlexion, R.string.ex00040_2Description,
                                    R.string.ex00040_3Steps, R.string.ex00040_4Tips,
                                    BodyPart.Shoulders, null, null,
                                    null, null,
                                    "static-neck-side-flexion-small-1.jpg",
                                    "static-neck-side-flexion-small-2.jpg", null, false));
         // Shoulders first and Triceps second, with Machine as its only equipment. This is the
         // earliest entry that uses Equipment.Machine.
         put(50, new ExerciseDetails(
                                    R.string.ex00050_1SeatedShoulderPressMachine, R.string.ex00050_2Description,
                                    R.string.ex00050_3Steps, R.string.ex00050_4Tips,
                                    BodyPart.Shoulders, BodyPart.Triceps, null,
                                    Equipment.Machine, null,
                                    "seated-shoulder-press-machine-small-1.jpg",
                                    "seated-shoulder-press-machine-small-2.jpg", null, false));
         // Same body-part pair as entry 50 but with Barbell. The third image argument is null, as
         // for every entry except 380 and 1160.
         put(60, new ExerciseDetails(
                                    R.string.ex00060_1SeatedMilitaryPress, R.string.ex00060_2Description,
                                    R.string.ex00060_3Steps, R.string.ex00060_4Tips,
                                    BodyPart.Shoulders, BodyPart.Triceps, null,
                                    Equipment.Barbell, null,
                                    "seated-military-press-small-1.jpg",
                                    "seated-military-press-small-2.jpg",
                                    null, false));
         // Shoulders only, with Dumbbell. Entries 70, 110, 320 and 430 all classify as
         // Shoulders-only and differ only in their single equipment: Dumbbell, Cable, Barbell and
         // SmithMachine.
         put(70, new ExerciseDetails(
                                    R.string.ex00070_1ShoulderShrugs, R.string.ex00070_2Description,
                                    R.string.ex00070_3Steps, R.string.ex00070_4Tips,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.Dumbbell, null,
                                    "shoulder-shrugs-small-1.jpg",
                                    "shoulder-shrugs-small-2.jpg",
                                    null, false));
         // Shoulders, Triceps and Dumbbell, the same classification as entry 140. A filter on body
         // parts and equipment alone returns both ids together.
         put(80, new ExerciseDetails(
                                    R.string.ex00080_1ArnoldPress, R.string.ex00080_2Description,
                                    R.string.ex00080_3Steps, R.string.ex00080_4Tips,
                                    BodyPart.Shoulders, BodyPart.Triceps, null,
                                    Equipment.Dumbbell, null,
                                    "arnold-press-small-1.jpg",
                                    "arnold-press-small-2.jpg",
                                    null, false));
         // All three BodyPart slots are filled: Shoulders, Chest and Forearm. Entry 120 has the
         // same three in the same order, with Dumbbell in place of Barbell.
         put(90, new ExerciseDetails(
                                    R.string.ex00090_1FrontBarbellRaises, R.string.ex00090_2Description,
                                    R.string.ex00090_3Steps, R.string.ex00090_4Tips,
                                    BodyPart.Shoulders, BodyPart.Chest, BodyPart.Forearm,
                                    Equipment.Barbell, null,
                                    "front-barbell-raises-small-1.jpg",
                                    "front-barbell-raises-small-2.jpg",
                                    null, false));
         // Shoulders and Forearm with Cable. The third body-part slot and the second equipment
         // slot are null.
         put(100, new ExerciseDetails(
                                    R.string.ex00100_1FrontCableRaises, R.string.ex00100_2Description,
                                    R.string.ex00100_3Steps, R.string.ex00100_4Tips,
                                    BodyPart.Shoulders, BodyPart.Forearm, null,
                                    Equipment.Cable, null,
                                    "front-cable-raises-small-1.jpg",
                                    "front-cable-raises-small-2.jpg",
                                    null, false));
         // Shoulders only, with Cable. It is one of the four single-body-part shrug-style entries
         // noted at id 70.
         put(110, new ExerciseDetails(
                                    R.string.ex00110_1CableShoulderShrugs, R.string.ex00110_2Description,
                                    R.string.ex00110_3Steps, R.string.ex00110_4Tips,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.Cable, null,
                                    "cable-shoulder-shrugs-small-1.jpg",
                                    "cable-shoulder-shrugs-small-2.jpg",
                                    null, false));
         // Same body parts as entry 90 (Shoulders, Chest, Forearm), but with Dumbbell as its
         // equipment.
         put(120, new ExerciseDetails(
                                    R.string.ex00120_1FrontRaises, R.string.ex00120_2Description,
                                    R.string.ex00120_3Steps, R.string.ex00120_4Tips,
                                    BodyPart.Shoulders, BodyPart.Chest, BodyPart.Forearm,
                                    Equipment.Dumbbell, null,
                                    "front-raises-small-1.jpg",
                                    "front-raises-small-2.jpg",
                                    null, false));
         // Shoulders, Chest and Triceps with Barbell, and a tips resource. The second equipment
         // slot is null.
         put(130, new ExerciseDetails(
                                    R.string.ex00130_1SeatedBarbellShoulderPress, R.string.ex00130_2Description,
                                    R.string.ex00130_3Steps, R.string.ex00130_4Tips,
                                    BodyPart.Shoulders, BodyPart.Chest, BodyPart.Triceps,
                                    Equipment.Barbell, null,
                                    "seated-barbell-shoulder-press-small-1.jpg",
                                    "seated-barbell-shoulder-press-small-2.jpg",
                                    null, false));
         // Fourth slot is 0. It matches entry 80 in body parts and equipment.
         put(140, new ExerciseDetails(
                                    R.string.ex00140_1DumbbellShoulderPress, R.string.ex00140_2Description,
                                    R.string.ex00140_3Steps, 0,
                                    BodyPart.Shoulders, BodyPart.Triceps, null,
                                    Equipment.Dumbbell, null,
                                    "dumbbell-shoulder-press-small-1.jpg",
                                    "dumbbell-shoulder-press-small-2.jpg",
                                    null, false));
         // Entries 150, 160, 170 and 180 share the body-part triple Shoulders, Biceps, Back. They
         // differ only in their single equipment: SmithMachine, Barbell, Cable and Dumbbell, in
         // that order.
         put(150, new ExerciseDetails(
                                    R.string.ex00150_1SmithMachineUprightRow, R.string.ex00150_2Description,
                                    R.string.ex00150_3Steps, R.string.ex00150_4Tips,
                                    BodyPart.Shoulders, BodyPart.Biceps, BodyPart.Back,
                                    Equipment.SmithMachine, null,
                                    "smith-machine-upright-row-small-1.jpg",
                                    "smith-machine-upright-row-small-2.jpg",
                                    null, false));
         // The Barbell member of the 150–180 group. Its tips resource is present, as for all four
         // of those entries.
         put(160, new ExerciseDetails(
                                    R.string.ex00160_1UprightBarbellRows, R.string.ex00160_2Description,
                                    R.string.ex00160_3Steps, R.string.ex00160_4Tips,
                                    BodyPart.Shoulders, BodyPart.Biceps, BodyPart.Back,
                                    Equipment.Barbell, null,
                                    "upright-barbell-rows-small-1.jpg",
                                    "upright-barbell-rows-small-2.jpg",
                                    null, false));
         // The Cable member of the 150–180 group.
         put(170, new ExerciseDetails(
                                    R.string.ex00170_1UprightCableRow, R.string.ex00170_2Description,
                                    R.string.ex00170_3Steps, R.string.ex00170_4Tips,
                                    BodyPart.Shoulders, BodyPart.Biceps, BodyPart.Back,
                                    Equipment.Cable, null,
                                    "upright-cable-row-small-1.jpg",
                                    "upright-cable-row-small-2.jpg",
                                    null, false));
         // The Dumbbell member of the 150–180 group.
         put(180, new ExerciseDetails(
                                    R.string.ex00180_1DumbbellUprightRows, R.string.ex00180_2Description,
                                    R.string.ex00180_3Steps, R.string.ex00180_4Tips,
                                    BodyPart.Shoulders, BodyPart.Biceps, BodyPart.Back,
                                    Equipment.Dumbbell, null,
                                    "dumbbell-upright-rows-small-1.jpg",
                                    "dumbbell-upright-rows-small-2.jpg",
                                    null, false));
         // Shoulders and Back with Cable. The two slots after Back are null.
         put(190, new ExerciseDetails(
                                    R.string.ex00190_1BentOverLateralCableRaises, R.string.ex00190_2Description,
                                    R.string.ex00190_3Steps, R.string.ex00190_4Tips,
                                    BodyPart.Shoulders, BodyPart.Back, null,
                                    Equipment.Cable, null,
                                    "bent-over-lateral-cable-raises-small-1.jpg",
                                    "bent-over-lateral-cable-raises-small-2.jpg",
                                    null, false));
         // Shoulders and Forearm with Dumbbell, the same body-part pair as entry 100 but a
         // different equipment.
         put(200, new ExerciseDetails(
                                    R.string.ex00200_1LateralDumbbellRaises, R.string.ex00200_2Description,
                                    R.string.ex00200_3Steps, R.string.ex00200_4Tips,
                                    BodyPart.Shoulders, BodyPart.Forearm, null,
                                    Equipment.Dumbbell, null,
                                    "lateral-dumbbell-raises-small-1.jpg",
                                    "lateral-dumbbell-raises-small-2.jpg",
                                    null, false));
         // Shoulders, Biceps and Triceps with ExerciseBall. This is the first entry to use
         // ExerciseBall.
         put(210, new ExerciseDetails(
                                    R.string.ex00210_1BallWallCircles, R.string.ex00210_2Description,
                                    R.string.ex00210_3Steps, R.string.ex00210_4Tips,
                                    BodyPart.Shoulders, BodyPart.Biceps, BodyPart.Triceps,
                                    Equipment.ExerciseBall, null,
                                    "ball-wall-circles-small-1.jpg",
                                    "ball-wall-circles-small-2.jpg",
                                    null, false));
         // Shoulders, Back and Triceps with Band, the first use of Equipment.Band.
         put(220, new ExerciseDetails(
                                    R.string.ex00220_1BackFlysWithExerciseBand, R.string.ex00220_2Description,
                                    R.string.ex00220_3Steps, R.string.ex00220_4Tips,
                                    BodyPart.Shoulders, BodyPart.Back, BodyPart.Triceps,
                                    Equipment.Band, null,
                                    "back-flys-with-exercise-band-small-1.jpg",
                                    "back-flys-with-exercise-band-small-2.jpg",
                                    null, false));
         // Abs only, with both equipment slots null, placed among shoulder and back entries.
         // Placement in this list has no effect, because SparseArray orders entries by key, not by
         // insertion.
         put(230, new ExerciseDetails(
                                    R.string.ex00230_1FlatBenchLegRaises, R.string.ex00230_2Description,
                                    R.string.ex00230_3Steps, R.string.ex00230_4Tips,
                                    BodyPart.Abs, null, null,
                                    null, null,
                                    "flat-bench-leg-raises-small-1.jpg",
                                    "flat-bench-leg-raises-small-2.jpg",
                                    null, false));
         // Back leads here, followed by Biceps and Shoulders, with SmithMachine. The order of the
         // three body parts is kept as written, so Back sits in the first slot.
         put(240, new ExerciseDetails(
                                    R.string.ex00240_1SmithMachineRearDeltoidRow, R.string.ex00240_2Description,
                                    R.string.ex00240_3Steps, R.string.ex00240_4Tips,
                                    BodyPart.Back, BodyPart.Biceps, BodyPart.Shoulders,
                                    Equipment.SmithMachine, null,
                                    "smith-machine-rear-deltoid-row-small-1.jpg",
                                    "smith-machine-rear-deltoid-row-small-2.jpg",
                                    null, false));
         // Shoulders with two equipment values, Dumbbell then Bench. Its fourth slot is 0.
         put(250, new ExerciseDetails(
                                    R.string.ex00250_1LyingRearLateralRaise, R.string.ex00250_2Description,
                                    R.string.ex00250_3Steps, 0,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "lying-rear-lateral-raise-small-1.jpg",
                                    "lying-rear-lateral-raise-small-2.jpg", null, false));
         // Back and Biceps with Dumbbell. Entries 260, 270 and 280 share this pair and differ only
         // in equipment: Dumbbell, Cable and Barbell.
         put(260, new ExerciseDetails(
                                    R.string.ex00260_1RearDeltoidRowDumbbell, R.string.ex00260_2Description,
                                    R.string.ex00260_3Steps, R.string.ex00260_4Tips,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    Equipment.Dumbbell, null,
                                    "rear-deltoid-row-dumbbell-small-1.jpg",
                                    "rear-deltoid-row-dumbbell-small-2.jpg",
                                    null, false));
         // The Cable member of the Back and Biceps trio that starts at id 260.
         put(270, new ExerciseDetails(
                                    R.string.ex00270_1SeatedCableRows, R.string.ex00270_2Description,
                                    R.string.ex00270_3Steps, R.string.ex00270_4Tips,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    Equipment.Cable, null,
                                    "seated-cable-rows-small-1.jpg",
                                    "seated-cable-rows-small-2.jpg",
                                    null, false));
         // The Barbell member of the Back and Biceps trio.
         put(280, new ExerciseDetails(
                                    R.string.ex00280_1ReverseGripsBentOverBarbellRows, R.string.ex00280_2Description,
                                    R.string.ex00280_3Steps, R.string.ex00280_4Tips,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    Equipment.Barbell, null,
                                    "reverse-grips-bent-over-barbell-rows-small-1.jpg",
                                    "reverse-grips-bent-over-barbell-rows-small-2.jpg",
                                    null, false));
         // Abs only and no equipment, like entry 230, but with a tips resource instead of 0.
         put(290, new ExerciseDetails(
                                    R.string.ex00290_1StationaryAbdominalDrawIn, R.string.ex00290_2Description,
                                    R.string.ex00290_3Steps, R.string.ex00290_4Tips,
                                    BodyPart.Abs, null, null,
                                    null, null,
                                    "stationary-abdominal-draw-in-small-1.jpg",
                                    "stationary-abdominal-draw-in-small-2.jpg",
                                    null, false));
         // Shoulders and Biceps with Barbell, and 0 in the fourth slot.
         put(300, new ExerciseDetails(
                                    R.string.ex00300_1RearDeltoidRowBarbell, R.string.ex00300_2Description,
                                    R.string.ex00300_3Steps, 0,
                                    BodyPart.Shoulders, BodyPart.Biceps, null,
                                    Equipment.Barbell, null,
                                    "rear-deltoid-row-barbell-small-1.jpg",
                                    "rear-deltoid-row-barbell-small-2.jpg",
                                    null, false));
         // Back, Biceps and Shoulders with Machine. This is the same body-part order as entry 240,
         // but with Machine in place of SmithMachine.
         put(310, new ExerciseDetails(
                                    R.string.ex00310_1TBarRows, R.string.ex00310_2Description,
                                    R.string.ex00310_3Steps, R.string.ex00310_4Tips,
                                    BodyPart.Back, BodyPart.Biceps, BodyPart.Shoulders,
                                    Equipment.Machine, null,
                                    "t-bar-rows-small-1.jpg",
                                    "t-bar-rows-small-2.jpg",
                                    null, false));
         // Shoulders only, with Barbell. It is one of the shrug-style group noted at id 70.
         put(320, new ExerciseDetails(
                                    R.string.ex00320_1BarbellShrugs, R.string.ex00320_2Description,
                                    R.string.ex00320_3Steps, R.string.ex00320_4Tips,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.Barbell, null,
                                    "barbell-shrugs-small-1.jpg",
                                    "barbell-shrugs-small-2.jpg",
                                    null, false));
         // Shoulders and Dumbbell, with 0 in the fourth slot. Entry 350 has exactly the same
         // classification and also has no tips.
         put(330, new ExerciseDetails(
                                    R.string.ex00330_1InclineShoulderPressDumbbell, R.string.ex00330_2Description,
                                    R.string.ex00330_3Steps, 0,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.Dumbbell, null,
                                    "incline-shoulder-press-dumbbell-small-1.jpg",
                                    "incline-shoulder-press-dumbbell-small-2.jpg",
                                    null, false));
         // Shoulders and Dumbbell with a tips resource. Entries 330, 340 and 350 cannot be told
         // apart by body part or equipment.
         put(340, new ExerciseDetails(
                                    R.string.ex00340_1BentOverRearDeltoidRaiseWithHeadOnBench, R.string.ex00340_2Description,
                                    R.string.ex00340_3Steps, R.string.ex00340_4Tips,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.Dumbbell, null,
                                    "bent-over-rear-deltoid-raise-with-head-on-bench-small-1.jpg",
                                    "bent-over-rear-deltoid-raise-with-head-on-bench-small-2.jpg",
                                    null, false));
         // Same classification as entry 330: Shoulders, Dumbbell and no tips.
         put(350, new ExerciseDetails(
                                    R.string.ex00350_1FrontDumbbellRaise, R.string.ex00350_2Description,
                                    R.string.ex00350_3Steps, 0,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.Dumbbell, null,
                                    "front-dumbbell-raise-small-1.jpg",
                                    "front-dumbbell-raise-small-2.jpg",
                                    null, false));
         // Shoulders and Biceps with Cable, and a tips resource.
         put(360, new ExerciseDetails(
                                    R.string.ex00360_1InternalCableRotation, R.string.ex00360_2Description,
                                    R.string.ex00360_3Steps, R.string.ex00360_4Tips,
                                    BodyPart.Shoulders, BodyPart.Biceps, null,
                                    Equipment.Cable, null,
                                    "internal-cable-rotation-small-1.jpg",
                                    "internal-cable-rotation-small-2.jpg",
                                    null, false));
         // Shoulders with Cable and 0 in the fourth slot. Entry 110 has the same classification
         // but carries a tips resource.
         put(370, new ExerciseDetails(
                                    R.string.ex00370_1SeatedRearLateralCableRaise, R.string.ex00370_2Description,
                                    R.string.ex00370_3Steps, 0,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.Cable, null,
                                    "seated-rear-lateral-cable-raise-small-1.jpg",
                                    "seated-rear-lateral-cable-raise-small-2.jpg",
                                    null, false));
         // One of only two entries whose third image argument is not null; the other is 1160. Code
         // that shows images must check the third name for null, not assume there are always two
         // or always three.
         put(380, new ExerciseDetails(
                                    R.string.ex00380_1CubanDumbbellPress, R.string.ex00380_2Description,
                                    R.string.ex00380_3Steps, R.string.ex00380_4Tips,
                                    BodyPart.Shoulders, BodyPart.Back, null,
                                    Equipment.Dumbbell, null,
                                    "cuban-dumbbell-press-small-1.jpg",
                                    "cuban-dumbbell-press-small-2.jpg",
                                    "cuban-dumbbell-press-small-3.jpg", false));
         // Shoulders with Dumbbell and Bench, plus a tips resource. It has the same classification
         // as entry 250, which has 0 for tips.
         put(390, new ExerciseDetails(
                                    R.string.ex00390_1LyingOneArmRearLateralRaise, R.string.ex00390_2Description,
                                    R.string.ex00390_3Steps, R.string.ex00390_4Tips,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "lying-one-arm-rear-lateral-raise-small-1.jpg",
                                    "lying-one-arm-rear-lateral-raise-small-2.jpg",
                                    null, false));
         // All three BodyPart slots are filled (Shoulders, Biceps, Triceps) with Dumbbell only.
         // Its fourth slot is 0.
         put(400, new ExerciseDetails(
                                    R.string.ex00400_1OneArmDumbbellShoulderPress, R.string.ex00400_2Description,
                                    R.string.ex00400_3Steps, 0,
                                    BodyPart.Shoulders, BodyPart.Biceps, BodyPart.Triceps,
                                    Equipment.Dumbbell, null,
                                    "one-arm-dumbbell-shoulder-press-small-1.jpg",
                                    "one-arm-dumbbell-shoulder-press-small-2.jpg",
                                    null, false));
         // Shoulders and Dumbbell with no tips, matching entries 330 and 350.
         put(410, new ExerciseDetails(
                                    R.string.ex00410_1OneArmUprightRow, R.string.ex00410_2Description,
                                    R.string.ex00410_3Steps, 0,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.Dumbbell, null,
                                    "one-arm-upright-row-small-1.jpg",
                                    "one-arm-upright-row-small-2.jpg",
                                    null, false));
         // Shoulders and Biceps with Dumbbell, and 0 in the fourth slot.
         put(420, new ExerciseDetails(
                                    R.string.ex00420_1DumbbellRaise, R.string.ex00420_2Description,
                                    R.string.ex00420_3Steps, 0,
                                    BodyPart.Shoulders, BodyPart.Biceps, null,
                                    Equipment.Dumbbell, null,
                                    "dumbbell-raise-small-1.jpg",
                                    "dumbbell-raise-small-2.jpg",
                                    null, false));
         // Shoulders only, with SmithMachine and 0 for tips. It is the SmithMachine member of the
         // group noted at id 70.
         put(430, new ExerciseDetails(
                                    R.string.ex00430_1SmithMachineShoulderShrugs, R.string.ex00430_2Description,
                                    R.string.ex00430_3Steps, 0,
                                    BodyPart.Shoulders, null, null,
                                    Equipment.SmithMachine, null,
                                    "smith-machine-shoulder-shrugs-small-1.jpg",
                                    "smith-machine-shoulder-shrugs-small-2.jpg",
                                    null, false));
         // Chest and Triceps with Barbell and Bench, the same classification as entry 10. The
         // difference is that this one has a tips resource.
         put(440, new ExerciseDetails(
                                    R.string.ex00440_1InclineBenchPress, R.string.ex00440_2Description,
                                    R.string.ex00440_3Steps, R.string.ex00440_4Tips,
                                    BodyPart.Chest, BodyPart.Triceps, null,
                                    Equipment.Barbell, Equipment.Bench,
                                    "incline-bench-press-small-1.jpg",
                                    "incline-bench-press-small-2.jpg",
                                    null, false));
         // Chest and Biceps with Band and Bench. Band sits in the first equipment slot and Bench
         // in the second.
         put(450, new ExerciseDetails(
                                    R.string.ex00450_1InclineBenchPressWithBands, R.string.ex00450_2Description,
                                    R.string.ex00450_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Biceps, null,
                                    Equipment.Band, Equipment.Bench,
                                    "incline-bench-press-with-bands-small-1.jpg",
                                    "incline-bench-press-with-bands-small-2.jpg",
                                    null, false));
         // Chest, Back and Triceps with Barbell and Bench. Entry 470 repeats this with Dumbbell.
         put(460, new ExerciseDetails(
                                    R.string.ex00460_1BentArmPullover, R.string.ex00460_2Description,
                                    R.string.ex00460_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Back, BodyPart.Triceps,
                                    Equipment.Barbell, Equipment.Bench,
                                    "bent-arm-pullover-small-1.jpg",
                                    "bent-arm-pullover-small-2.jpg",
                                    null, false));
         // The Dumbbell counterpart of entry 460, with the same body parts in the same order.
         put(470, new ExerciseDetails(
                                    R.string.ex00470_1DumbbellBentArmPullover, R.string.ex00470_2Description,
                                    R.string.ex00470_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Back, BodyPart.Triceps,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "dumbbell-bent-arm-pullover-small-1.jpg",
                                    "dumbbell-bent-arm-pullover-small-2.jpg",
                                    null, false));
         // Chest only, with Machine and 0 in the fourth slot.
         put(480, new ExerciseDetails(
                                    R.string.ex00480_1ButterflyMachine, R.string.ex00480_2Description,
                                    R.string.ex00480_3Steps, 0,
                                    BodyPart.Chest, null, null,
                                    Equipment.Machine, null,
                                    "butterfly-machine-small-1.jpg",
                                    "butterfly-machine-small-2.jpg",
                                    null, false));
         // Chest and Shoulders with Cable. The third body-part slot and the second equipment slot
         // are null.
         put(490, new ExerciseDetails(
                                    R.string.ex00490_1CableCrossover, R.string.ex00490_2Description,
                                    R.string.ex00490_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Shoulders, null,
                                    Equipment.Cable, null,
                                    "cable-crossover-small-1.jpg",
                                    "cable-crossover-small-2.jpg",
                                    null, false));
         // Chest, Triceps and Shoulders with Barbell only. Unlike entries 520 and 800, the second
         // equipment slot is null.
         put(500, new ExerciseDetails(
                                    R.string.ex00500_1CloseGripBarbellBenchPress, R.string.ex00500_2Description,
                                    R.string.ex00500_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Barbell, null,
                                    "close-grip-barbell-bench-press-small-1.jpg",
                                    "close-grip-barbell-bench-press-small-2.jpg",
                                    null, false));
         // Chest, Biceps and Shoulders with Band, and a tips resource.
         put(510, new ExerciseDetails(
                                    R.string.ex00510_1CrossoverWithBands, R.string.ex00510_2Description,
                                    R.string.ex00510_3Steps, R.string.ex00510_4Tips,
                                    BodyPart.Chest, BodyPart.Biceps, BodyPart.Shoulders,
                                    Equipment.Band, null,
                                    "crossover-with-bands-small-1.jpg",
                                    "crossover-with-bands-small-2.jpg",
                                    null, false));
         // Chest, Triceps and Shoulders with Barbell and Bench. This triple in this order recurs
         // through much of the 500–830 range.
         put(520, new ExerciseDetails(
                                    R.string.ex00520_1DeclineBarbellBenchPress, R.string.ex00520_2Description,
                                    R.string.ex00520_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Barbell, Equipment.Bench,
                                    "decline-barbell-bench-press-small-1.jpg",
                                    "decline-barbell-bench-press-small-2.jpg",
                                    null, false));
         // The Dumbbell and Bench form of the Chest, Triceps, Shoulders triple. Entries 530, 560,
         // 600, 620 and 780 all have this exact classification with 0 for tips.
         put(530, new ExerciseDetails(
                                    R.string.ex00530_1DeclineDumbbellBenchPress, R.string.ex00530_2Description,
                                    R.string.ex00530_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "decline-dumbbell-bench-press-small-1.jpg",
                                    "decline-dumbbell-bench-press-small-2.jpg",
                                    null, false));
         // Chest and Shoulders with Dumbbell only, and no Bench in the second equipment slot.
         put(540, new ExerciseDetails(
                                    R.string.ex00540_1DeclineDumbbellFlys, R.string.ex00540_2Description,
                                    R.string.ex00540_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Shoulders, null,
                                    Equipment.Dumbbell, null,
                                    "decline-dumbbell-flys-small-1.jpg",
                                    "decline-dumbbell-flys-small-2.jpg",
                                    null, false));
         // Chest, Triceps and Shoulders with no equipment at all, and a tips resource.
         put(550, new ExerciseDetails(
                                    R.string.ex00550_1ChestDips, R.string.ex00550_2Description,
                                    R.string.ex00550_3Steps, R.string.ex00550_4Tips,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    null, null,
                                    "chest-dips-small-1.jpg",
                                    "chest-dips-small-2.jpg",
                                    null, false));
         // Matches entries 530, 600, 620 and 780 on every classification slot, tips included. Only
         // the string resources and image names set it apart.
         put(560, new ExerciseDetails(
                                    R.string.ex00560_1BenchPressDumbbell, R.string.ex00560_2Description,
                                    R.string.ex00560_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "bench-press-dumbbell-small-1.jpg",
                                    "bench-press-dumbbell-small-2.jpg",
                                    null, false));
         // The body parts come in a different order, Chest, Shoulders, Triceps, than the Chest,
         // Triceps, Shoulders used nearby. Code that reads a specific slot, such as the second
         // body part, will see Shoulders here, not Triceps.
         put(570, new ExerciseDetails(
                                    R.string.ex00570_1DumbbellFlys, R.string.ex00570_2Description,
                                    R.string.ex00570_3Steps, R.string.ex00570_4Tips,
                                    BodyPart.Chest, BodyPart.Shoulders, BodyPart.Triceps,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "dumbbell-flys-small-1.jpg",
                                    "dumbbell-flys-small-2.jpg",
                                    null, false));
         // Chest and Shoulders with Cable and Bench, and a tips resource.
         put(580, new ExerciseDetails(
                                    R.string.ex00580_1FlatBenchCableFlys, R.string.ex00580_2Description,
                                    R.string.ex00580_3Steps, R.string.ex00580_4Tips,
                                    BodyPart.Chest, BodyPart.Shoulders, null,
                                    Equipment.Cable, Equipment.Bench,
                                    "flat-bench-cable-flys-small-1.jpg",
                                    "flat-bench-cable-flys-small-2.jpg",
                                    null, false));
         // Chest, Shoulders and Triceps with Barbell and Bench, in the same body-part order as
         // entry 570.
         put(590, new ExerciseDetails(
                                    R.string.ex00590_1BarbellFrontRaiseAndPullover, R.string.ex00590_2Description,
                                    R.string.ex00590_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Shoulders, BodyPart.Triceps,
                                    Equipment.Barbell, Equipment.Bench,
                                    "barbell-front-raise-and-pullover-small-1.jpg",
                                    "barbell-front-raise-and-pullover-small-2.jpg",
                                    null, false));
         // Same classification as entry 530: Chest, Triceps, Shoulders, Dumbbell and Bench, with
         // no tips.
         put(600, new ExerciseDetails(
                                    R.string.ex00600_1HammerGripInclineBenchPress, R.string.ex00600_2Description,
                                    R.string.ex00600_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "hammer-grip-incline-bench-press-small-1.jpg",
                                    "hammer-grip-incline-bench-press-small-2.jpg",
                                    null, false));
         // Chest, Biceps and Forearm with Cable and Bench.
         put(610, new ExerciseDetails(
                                    R.string.ex00610_1InclineCableFlys, R.string.ex00610_2Description,
                                    R.string.ex00610_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Biceps, BodyPart.Forearm,
                                    Equipment.Cable, Equipment.Bench,
                                    "incline-cable-flys-small-1.jpg",
                                    "incline-cable-flys-small-2.jpg",
                                    null, false));
         // Another member of the identical Chest, Triceps, Shoulders, Dumbbell and Bench group
         // listed at id 530.
         put(620, new ExerciseDetails(
                                    R.string.ex00620_1DumbbellInclineBenchPress, R.string.ex00620_2Description,
                                    R.string.ex00620_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "dumbbell-incline-bench-press-small-1.jpg",
                                    "dumbbell-incline-bench-press-small-2.jpg",
                                    null, false));
         // Chest and Shoulders with Dumbbell and Bench, and a tips resource.
         put(630, new ExerciseDetails(
                                    R.string.ex00630_1InclineDumbbellFlys, R.string.ex00630_2Description,
                                    R.string.ex00630_3Steps, R.string.ex00630_4Tips,
                                    BodyPart.Chest, BodyPart.Shoulders, null,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "incline-dumbbell-flys-small-1.jpg",
                                    "incline-dumbbell-flys-small-2.jpg",
                                    null, false));
         // Chest, Triceps and Shoulders with Barbell and Bench, and a tips resource, like entry
         // 800.
         put(640, new ExerciseDetails(
                                    R.string.ex00640_1WideGripDeclineBarbellPullover, R.string.ex00640_2Description,
                                    R.string.ex00640_3Steps, R.string.ex00640_4Tips,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Barbell, Equipment.Bench,
                                    "wide-grip-decline-barbell-pullover-small-1.jpg",
                                    "wide-grip-decline-barbell-pullover-small-2.jpg",
                                    null, false));
         // Chest, Triceps and Shoulders with Machine. Entries 820 and 830 share this exact
         // classification.
         put(650, new ExerciseDetails(
                                    R.string.ex00650_1MachineBenchPress, R.string.ex00650_2Description,
                                    R.string.ex00650_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Machine, null,
                                    "machine-bench-press-small-1.jpg",
                                    "machine-bench-press-small-2.jpg",
                                    null, false));
         // Chest and Biceps with Barbell and Bench, and 0 in the fourth slot.
         put(660, new ExerciseDetails(
                                    R.string.ex00660_1BarbellNeckPress, R.string.ex00660_2Description,
                                    R.string.ex00660_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Biceps, null,
                                    Equipment.Barbell, Equipment.Bench,
                                    "barbell-neck-press-small-1.jpg",
                                    "barbell-neck-press-small-2.jpg",
                                    null, false));
         // Dumbbell and Bench with the Chest, Triceps, Shoulders triple. Unlike the rest of that
         // group, it has a tips resource.
         put(670, new ExerciseDetails(
                                    R.string.ex00670_1OneArmBenchPress, R.string.ex00670_2Description,
                                    R.string.ex00670_3Steps, R.string.ex00670_4Tips,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "one-arm-bench-press-small-1.jpg",
                                    "one-arm-bench-press-small-2.jpg",
                                    null, false));
         // Chest, Triceps and Shoulders with ExerciseBall, and a tips resource.
         put(680, new ExerciseDetails(
                                    R.string.ex00680_1BosuBallPushUp, R.string.ex00680_2Description,
                                    R.string.ex00680_3Steps, R.string.ex00680_4Tips,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.ExerciseBall, null,
                                    "bosu-ball-push-up-small-1.jpg",
                                    "bosu-ball-push-up-small-2.jpg",
                                    null, false));
         // Chest and Triceps with Barbell only. The third body-part slot and the second equipment
         // slot are null.
         put(690, new ExerciseDetails(
                                    R.string.ex00690_1OneArmBarbellFloorPress, R.string.ex00690_2Description,
                                    R.string.ex00690_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, null,
                                    Equipment.Barbell, null,
                                    "one-arm-barbell-floor-press-small-1.jpg",
                                    "one-arm-barbell-floor-press-small-2.jpg",
                                    null, false));
         // Chest only, with Dumbbell and Bench, and 0 in the fourth slot.
         put(700, new ExerciseDetails(
                                    R.string.ex00700_1OneArmFlatBenchFlys, R.string.ex00700_2Description,
                                    R.string.ex00700_3Steps, 0,
                                    BodyPart.Chest, null, null,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "one-arm-flat-bench-flys-small-1.jpg",
                                    "one-arm-flat-bench-flys-small-2.jpg",
                                    null, false));
         // ExerciseBall with the Chest, Triceps, Shoulders triple and no tips.
         put(710, new ExerciseDetails(
                                    R.string.ex00710_1OneArmBiasedPushUp, R.string.ex00710_2Description,
                                    R.string.ex00710_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.ExerciseBall, null,
                                    "one-armed-biased-push-up-small-1.jpg",
                                    "one-armed-biased-push-up-small-2.jpg",
                                    null, false));
         // Chest, Triceps and Shoulders with no equipment and no tips. Entry 750 has exactly the
         // same classification.
         put(720, new ExerciseDetails(
                                    R.string.ex00720_1PushUpsCloseAndWideHand, R.string.ex00720_2Description,
                                    R.string.ex00720_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    null, null,
                                    "push-ups-close-and-wide-hand-versions-small-1.jpg",
                                    "push-ups-close-and-wide-hand-versions-small-2.jpg",
                                    null, false));
         // Bench sits in the first Equipment slot here, with the second slot null. Code that looks
         // for Bench only in the second slot would miss this entry.
         put(730, new ExerciseDetails(
                                    R.string.ex00730_1PushUpsWithFeetElevated, R.string.ex00730_2Description,
                                    R.string.ex00730_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Shoulders, BodyPart.Triceps,
                                    Equipment.Bench, null,
                                    "push-ups-with-feet-elevated-small-1.jpg",
                                    "push-ups-with-feet-elevated-small-2.jpg",
                                    null, false));
         // Chest, Shoulders and Triceps with ExerciseBall, in the same body-part order as entry
         // 730.
         put(740, new ExerciseDetails(
                                    R.string.ex00740_1PushUpsWithFeetOnExerciseBall, R.string.ex00740_2Description,
                                    R.string.ex00740_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Shoulders, BodyPart.Triceps,
                                    Equipment.ExerciseBall, null,
                                    "push-ups-with-feet-on-exercise-ball-small-1.jpg",
                                    "push-ups-with-feet-on-exercise-ball-small-2.jpg",
                                    null, false));
         // Same classification as entry 720: no equipment, no tips, and Chest, Triceps, Shoulders.
         put(750, new ExerciseDetails(
                                    R.string.ex00750_1PushUps, R.string.ex00750_2Description,
                                    R.string.ex00750_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    null, null,
                                    "push-ups-small-1.jpg",
                                    "push-ups-small-2.jpg",
                                    null, false));
         // Chest, Triceps and Shoulders with SmithMachine and Bench, and a tips resource. Entry
         // 790 matches it.
         put(760, new ExerciseDetails(
                                    R.string.ex00760_1SmithMachineBenchPress, R.string.ex00760_2Description,
                                    R.string.ex00760_3Steps, R.string.ex00760_4Tips,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.SmithMachine, Equipment.Bench,
                                    "smith-machine-bench-press-small-1.jpg",
                                    "smith-machine-bench-press-small-2.jpg",
                                    null, false));
         // Chest, Back and Shoulders with Dumbbell and Bench.
         put(770, new ExerciseDetails(
                                    R.string.ex00770_1StraightArmDumbbellPullover, R.string.ex00770_2Description,
                                    R.string.ex00770_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Back, BodyPart.Shoulders,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "straight-arm-dumbbell-pullover-small-1.jpg",
                                    "straight-arm-dumbbell-pullover-small-2.jpg",
                                    null, false));
         // The last member of the identical Dumbbell and Bench chest group listed at id 530.
         put(780, new ExerciseDetails(
                                    R.string.ex00780_1InclineDumbbellPress, R.string.ex00780_2Description,
                                    R.string.ex00780_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Dumbbell, Equipment.Bench,
                                    "incline-dumbbell-press-small-1.jpg",
                                    "incline-dumbbell-press-small-2.jpg",
                                    null, false));
         // Same classification and tips presence as entry 760.
         put(790, new ExerciseDetails(
                                    R.string.ex00790_1SmithMachineInclineBenchPress, R.string.ex00790_2Description,
                                    R.string.ex00790_3Steps, R.string.ex00790_4Tips,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.SmithMachine, Equipment.Bench,
                                    "smith-machine-incline-bench-press-small-1.jpg",
                                    "smith-machine-incline-bench-press-small-2.jpg",
                                    null, false));
         // Chest, Triceps and Shoulders with Barbell and Bench, and a tips resource.
         put(800, new ExerciseDetails(
                                    R.string.ex00800_1WideGripBenchPress, R.string.ex00800_2Description,
                                    R.string.ex00800_3Steps, R.string.ex00800_4Tips,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Barbell, Equipment.Bench,
                                    "wide-grip-bench-press-small-1.jpg",
                                    "wide-grip-bench-press-small-2.jpg",
                                    null, false));
         // Same classification as entry 800 but with 0 in the fourth slot.
         put(810, new ExerciseDetails(
                                    R.string.ex00810_1WideGripDeclineBenchPress, R.string.ex00810_2Description,
                                    R.string.ex00810_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Barbell, Equipment.Bench,
                                    "wide-grip-decline-bench-press-small-1.jpg",
                                    "wide-grip-decline-bench-press-small-2.jpg",
                                    null, false));
         // Machine with the Chest, Triceps, Shoulders triple, and 0 for tips, as in entry 650.
         put(820, new ExerciseDetails(
                                    R.string.ex00820_1InclineChestPress, R.string.ex00820_2Description,
                                    R.string.ex00820_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Machine, null,
                                    "incline-chest-press-small-1.jpg",
                                    "incline-chest-press-small-2.jpg",
                                    null, false));
         // The third entry (with 650 and 820) that has this exact Machine classification.
         put(830, new ExerciseDetails(
                                    R.string.ex00830_1DeclineChestPress, R.string.ex00830_2Description,
                                    R.string.ex00830_3Steps, 0,
                                    BodyPart.Chest, BodyPart.Triceps, BodyPart.Shoulders,
                                    Equipment.Machine, null,
                                    "decline-chest-press-small-1.jpg",
                                    "decline-chest-press-small-2.jpg",
                                    null, false));
         // Back, Chest and Abs with no equipment. The key runs on in steps of 10 after 830.
         put(840, new ExerciseDetails(
                                    R.string.ex00840_1BodyRow, R.string.ex00840_2Description,
                                    R.string.ex00840_3Steps, 0,
                                    BodyPart.Back, BodyPart.Chest, BodyPart.Abs,
                                    null, null,
                                    "body-row-small-1.jpg",
                                    "body-row-small-2.jpg",
                                    null, false));
         // Back and Biceps with no equipment, and a tips resource. Entries 850 to 890 have no
         // equipment, and each has a tips resource.
         put(850, new ExerciseDetails(
                                    R.string.ex00850_1PullUps, R.string.ex00850_2Description,
                                    R.string.ex00850_3Steps, R.string.ex00850_4Tips,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    null, null,
                                    "pull-ups-small-1.jpg",
                                    "pull-ups-small-2.jpg",
                                    null, false));
         // Back and Biceps with no equipment and a tips resource, the same as entry 850.
         put(860, new ExerciseDetails(
                                    R.string.ex00860_1GirondaSternumChins, R.string.ex00860_2Description,
                                    R.string.ex00860_3Steps, R.string.ex00860_4Tips,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    null, null,
                                    "gironda-sternum-chins-small-1.jpg",
                                    "gironda-sternum-chins-small-2.jpg",
                                    null, false));
         // Same classification as entries 850 and 860.
         put(870, new ExerciseDetails(
                                    R.string.ex00870_1ChinUps, R.string.ex00870_2Description,
                                    R.string.ex00870_3Steps, R.string.ex00870_4Tips,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    null, null,
                                    "chin-ups-small-1.jpg",
                                    "chin-ups-small-2.jpg",
                                    null, false));
         // All three BodyPart slots are filled: Back, Shoulders, Biceps. This sets it apart from
         // the two-part entries around it.
         put(880, new ExerciseDetails(
                                    R.string.ex00880_1NarrowParallelGripChinUps, R.string.ex00880_2Description,
                                    R.string.ex00880_3Steps, R.string.ex00880_4Tips,
                                    BodyPart.Back, BodyPart.Shoulders, BodyPart.Biceps,
                                    null, null,
                                    "narrow-parallel-grip-chin-ups-small-1.jpg",
                                    "narrow-parallel-grip-chin-ups-small-2.jpg",
                                    null, false));
         // The last of the no-equipment Back entries with tips that begin at id 850.
         put(890, new ExerciseDetails(
                                    R.string.ex00890_1WideGripChinUps, R.string.ex00890_2Description,
                                    R.string.ex00890_3Steps, R.string.ex00890_4Tips,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    null, null,
                                    "wide-grip-chin-up-small-1.jpg",
                                    "wide-grip-chin-up-small-2.jpg",
                                    null, false));
         // Back and Triceps with Cable, and 0 in the fourth slot.
         put(900, new ExerciseDetails(
                                    R.string.ex00900_1StraightArmPushDown, R.string.ex00900_2Description,
                                    R.string.ex00900_3Steps, 0,
                                    BodyPart.Back, BodyPart.Triceps, null,
                                    Equipment.Cable, null,
                                    "straight-arm-push-down-small-1.jpg",
                                    "straight-arm-push-down-small-2.jpg",
                                    null, false));
         // Back and Biceps with Cable and no tips. Entries 930 and 940 share this exact
         // classification.
         put(910, new ExerciseDetails(
                                    R.string.ex00910_1UnderhandPullDowns, R.string.ex00910_2Description,
                                    R.string.ex00910_3Steps, 0,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    Equipment.Cable, null,
                                    "underhand-pull-downs-small-1.jpg",
                                    "underhand-pull-downs-small-2.jpg",
                                    null, false));
         // Back, Shoulders and Triceps with Band.
         put(920, new ExerciseDetails(
                                    R.string.ex00920_1UprightBandRows, R.string.ex00920_2Description,
                                    R.string.ex00920_3Steps, 0,
                                    BodyPart.Back, BodyPart.Shoulders, BodyPart.Triceps,
                                    Equipment.Band, null,
                                    "upright-band-rows-small-1.jpg",
                                    "upright-band-rows-small-2.jpg",
                                    null, false));
         // Same classification as entries 910 and 940: Back, Biceps, Cable and no tips.
         put(930, new ExerciseDetails(
                                    R.string.ex00930_1OverhandPullDowns, R.string.ex00930_2Description,
                                    R.string.ex00930_3Steps, 0,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    Equipment.Cable, null,
                                    "underhand-pull-down-small-1.jpg",
                                    "underhand-pull-down-small-2.jpg",
                                    null, false));
         // Same classification as entries 910 and 930.
         put(940, new ExerciseDetails(
                                    R.string.ex00940_1VBarPullDowns, R.string.ex00940_2Description,
                                    R.string.ex00940_3Steps, 0,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    Equipment.Cable, null,
                                    "v-bar-pull-down-small-1.jpg",
                                    "v-bar-pull-down-small-2.jpg",
                                    null, false));
         // Back and Biceps with Cable, the same as entry 910 but with a tips resource.
         put(950, new ExerciseDetails(
                                    R.string.ex00950_1WideGripLatPullDowns, R.string.ex00950_2Description,
                                    R.string.ex00950_3Steps, R.string.ex00950_4Tips,
                                    BodyPart.Back, BodyPart.Biceps, null,
                                    Equipment.Cable, null,
                                    "wide-grip-lat-pull-down-small-1.jpg",
                                    "wide-grip-lat-pull-down-small-2.jpg",
                                    null, false));
         // ExerciseBall sits in the second equipment slot, after Dumbbell. Code that looks for
         // ExerciseBall must check both slots.
         put(960, new ExerciseDetails(
                                    R.string.ex00960_1PulloverOnStabilityBallWithWeight, R.string.ex00960_2Description,
                                    R.string.ex00960_3Steps, 0,
                                    BodyPart.Shoulders, BodyPart.Back, null,
                                    Equipment.Dumbbell, Equipment.ExerciseBall,
                                    "pullover-on-stability-ball-with-weight-small-1.jpg",
                                    "pullover-on-stability-ball-with-weight-small-2.jpg",
                                    null, false));
         // Back, Calves and Thighs with Barbell, and a tips resource. Its description resource is
         // also used by entry 1040.
         put(970, new ExerciseDetails(
                                    R.string.ex00970_1BarbellDeadLifts, R.string.ex00970_2Description,
                                    R.string.ex00970_3Steps, R.string.ex00970_4Tips,
                                    BodyPart.Back, BodyPart.Calves, BodyPart.Thighs,
                                    Equipment.Barbell, null,
                                    "barbell-dead-lifts-small-1.jpg",
                                    "barbell-dead-lifts-small-2.jpg",
                                    null, false));
         // Same body parts as entry 970 but with SmithMachine and no tips.
         put(980, new ExerciseDetails(
                                    R.string.ex00980_1SmithMachineDeadLifts, R.string.ex00980_2Description,
                                    R.string.ex00980_3Steps, 0,
                                    BodyPart.Back, BodyPart.Calves, BodyPart.Thighs,
                                    Equipment.SmithMachine, null,
                                    "smith-machine-dead-lifts-small-1.jpg",
                                    "smith-machine-dead-lifts-small-2.jpg",
                                    null, false));
         // Back and Thighs with Barbell. Entry 1000 repeats this with SmithMachine.
         put(990, new ExerciseDetails(
                                    R.string.ex00990_1BarbellGoodMornings, R.string.ex00990_2Description,
                                    R.string.ex00990_3Steps, 0,
                                    BodyPart.Back, BodyPart.Thighs, null,
                                    Equipment.Barbell, null,
                                    "barbell-good-mornings-small-1.jpg",
                                    "barbell-good-mornings-small-2.jpg",
                                    null, false));
         // The SmithMachine counterpart of entry 990.
         put(1000, new ExerciseDetails(
                                    R.string.ex01000_1SmithMachineGoodMornings, R.string.ex01000_2Description,
                                    R.string.ex01000_3Steps, 0,
                                    BodyPart.Back, BodyPart.Thighs, null,
                                    Equipment.SmithMachine, null,
                                    "smith-machine-good-mornings-small-1.jpg",
                                    "smith-machine-good-mornings-small-2.jpg",
                                    null, false));
         // Back and Thighs with Bench in the first equipment slot. The wider indent from here on
         // does not change anything.
         put(1010, new ExerciseDetails(
                                     R.string.ex01010_1Hyperextensions, R.string.ex01010_2Description,
                                     R.string.ex01010_3Steps, 0,
                                     BodyPart.Back, BodyPart.Thighs, null,
                                     Equipment.Bench, null,
                                     "hyperextensions-small-1.jpg",
                                     "hyperextensions-small-2.jpg",
                                     null, false));
         // Back and Thighs with ExerciseBall in the first equipment slot.
         put(1020, new ExerciseDetails(
                                     R.string.ex01020_1BackExtensionOnStabilityBall, R.string.ex01020_2Description,
                                     R.string.ex01020_3Steps, 0,
                                     BodyPart.Back, BodyPart.Thighs, null,
                                     Equipment.ExerciseBall, null,
                                     "back-extension-on-stability-ball-small-1.jpg",
                                     "back-extension-on-stability-ball-small-2.jpg",
                                     null, false));
         // Back only, with both equipment slots null.
         put(1030, new ExerciseDetails(
                                     R.string.ex01030_1Supermans, R.string.ex01030_2Description,
                                     R.string.ex01030_3Steps, 0,
                                     BodyPart.Back, null, null,
                                     null, null,
                                     "supermans-small-1.jpg",
                                     "supermans-small-2.jpg",
                                     null, false));
         // Passes ex00970_2Description as its description, the same resource as entry 970. Editing
         // that string changes the text of both ids.
         put(1040, new ExerciseDetails(
                                     R.string.ex01040_1DumbbellDeadLifts, R.string.ex00970_2Description,
                                     R.string.ex01040_3Steps, R.string.ex01040_4Tips,
                                     BodyPart.Back, BodyPart.Calves, BodyPart.Thighs,
                                     Equipment.Dumbbell, null,
                                     "dumbbell-dead-lifts-small-1.jpg",
                                     "dumbbell-dead-lifts-small-2.jpg",
                                     null, false));
         // Glutes leads here for the first time, followed by Back and Abs, with no equipment.
         put(1050, new ExerciseDetails(
                                     R.string.ex01050_1Bridging, R.string.ex01050_2Description,
                                     R.string.ex01050_3Steps, 0,
                                     BodyPart.Glutes, BodyPart.Back, BodyPart.Abs,
                                     null, null,
                                     "bridging-small-1.jpg",
                                     "bridging-small-2.jpg",
                                     null, false));
         // Glutes and Thighs with no equipment. Entry 1070 adds Cable to the same pair.
         put(1060, new ExerciseDetails(
                                     R.string.ex01060_1BodyLegLifts, R.string.ex01060_2Description,
                                     R.string.ex01060_3Steps, 0,
                                     BodyPart.Glutes, BodyPart.Thighs, null,
                                     null, null,
                                     "body-leg-lifts-small-1.jpg",
                                     "body-leg-lifts-small-2.jpg",
                                     null, false));
         // Glutes and Thighs with Cable.
         put(1070, new ExerciseDetails(
                                     R.string.ex01070_1OneLeggedCableKickback, R.string.ex01070_2Description,
                                     R.string.ex01070_3Steps, 0,
                                     BodyPart.Glutes, BodyPart.Thighs, null,
                                     Equipment.Cable, null,
                                     "one-legged-cable-kickback-small-1.jpg",
                                     "one-legged-cable-kickback-small-2.jpg",
                                     null, false));
         // Abs only, with no equipment and no tips.
         put(1080, new ExerciseDetails(
                                     R.string.ex01080_1SidePlank, R.string.ex01080_2Description,
                                     R.string.ex01080_3Steps, 0,
                                     BodyPart.Abs, null, null,
                                     null, null,
                                     "side-plank-small-1.jpg",
                                     "side-plank-small-2.jpg",
                                     null, false));
         // Thighs, Calves and Glutes with Barbell, and a tips resource. Entry 1100 matches it with
         // Dumbbell.
         put(1090, new ExerciseDetails(
                                     R.string.ex01090_1BarbellLunges, R.string.ex01090_2Description,
                                     R.string.ex01090_3Steps, R.string.ex01090_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, BodyPart.Glutes,
                                     Equipment.Barbell, null,
                                     "barbell-lunges-small-1.jpg",
                                     "barbell-lunges-small-2.jpg",
                                     null, false));
         // The Dumbbell counterpart of entry 1090, with the same body parts and a tips resource.
         put(1100, new ExerciseDetails(
                                     R.string.ex01100_1DumbbellLunges, R.string.ex01100_2Description,
                                     R.string.ex01100_3Steps, R.string.ex01100_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, BodyPart.Glutes,
                                     Equipment.Dumbbell, null,
                                     "dumbbell-lunges-small-1.jpg",
                                     "dumbbell-lunges-small-2.jpg",
                                     null, false));
         // Thighs only, with Bench as its one equipment.
         put(1110, new ExerciseDetails(
                                     R.string.ex01110_1FlutterKicks, R.string.ex01110_2Description,
                                     R.string.ex01110_3Steps, 0,
                                     BodyPart.Thighs, null, null,
                                     Equipment.Bench, null,
                                     "flutter-kicks-small-1.jpg",
                                     "flutter-kicks-small-2.jpg",
                                     null, false));
         // Thighs with Machine and 0 for tips. Entries 1140 and 1150 have exactly this
         // classification.
         put(1120, new ExerciseDetails(
                                     R.string.ex01120_1LyingLegCurlMachine, R.string.ex01120_2Description,
                                     R.string.ex01120_3Steps, 0,
                                     BodyPart.Thighs, null, null,
                                     Equipment.Machine, null,
                                     "lying-leg-curl-machine-small-1.jpg",
                                     "lying-leg-curl-machine-small-2.jpg",
                                     null, false));
         // Back, Calves and Thighs with Barbell, the same classification as entry 970 but with no
         // tips.
         put(1130, new ExerciseDetails(
                                     R.string.ex01130_1RomanianDeadLift, R.string.ex01130_2Description,
                                     R.string.ex01130_3Steps, 0,
                                     BodyPart.Back, BodyPart.Calves, BodyPart.Thighs,
                                     Equipment.Barbell, null,
                                     "romanian-dead-lift-small-1.jpg",
                                     "romanian-dead-lift-small-2.jpg",
                                     null, false));
         // Same classification as entries 1120 and 1150.
         put(1140, new ExerciseDetails(
                                     R.string.ex01140_1SeatedLegCurl, R.string.ex01140_2Description,
                                     R.string.ex01140_3Steps, 0,
                                     BodyPart.Thighs, null, null,
                                     Equipment.Machine, null,
                                     "seated-leg-curl-small-1.jpg",
                                     "seated-leg-curl-small-2.jpg",
                                     null, false));
         // The third Thighs-with-Machine entry, alongside 1120 and 1140.
         put(1150, new ExerciseDetails(
                                     R.string.ex01150_1StandingLegCurls, R.string.ex01150_2Description,
                                     R.string.ex01150_3Steps, 0,
                                     BodyPart.Thighs, null, null,
                                     Equipment.Machine, null,
                                     "standing-leg-curls-small-1.jpg",
                                     "standing-leg-curls-small-2.jpg",
                                     null, false));
         // The second entry with a non-null third image. Its image names are numbered 2, 3 and 4,
         // not 1, 2 and 3, so code must use the names as given and not rebuild them from a
         // numbering pattern.
         put(1160, new ExerciseDetails(
                                     R.string.ex01160_1WalkingLunges, R.string.ex01160_2Description,
                                     R.string.ex01160_3Steps, R.string.ex01160_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, BodyPart.Glutes,
                                     Equipment.Dumbbell, null,
                                     "walking-lunges-small-2.jpg",
                                     "walking-lunges-small-3.jpg",
                                     "walking-lunges-small-4.jpg", false));
         // Thighs and Calves with Barbell, and a tips resource.
         put(1170, new ExerciseDetails(
                                     R.string.ex01170_1BarbellSquat, R.string.ex01170_2Description,
                                     R.string.ex01170_3Steps, R.string.ex01170_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, null,
                                     Equipment.Barbell, null,
                                     "barbell-squat-small-1.jpg",
                                     "barbell-squat-small-2.jpg",
                                     null, false));
         // The last entry whose final boolean is false and whose image names use the -small- form.
         // From id 1190 on, every entry passes true and drops -small from its image names.
         put(1180, new ExerciseDetails(
                                     R.string.ex01180_1HackSquatMachine, R.string.ex01180_2Description,
                                     R.string.ex01180_3Steps, 0,
                                     BodyPart.Thighs, BodyPart.Calves, null,
                                     Equipment.Machine, null,
                                     "hack-squat-machine-small-1.jpg",
                                     "hack-squat-machine-small-2.jpg",
                                     null, false));
         // The first entry passing true as the final argument, and the first whose image names
         // have no -small- part. This split at ids 1180 and 1190 holds for every entry in the map.
         put(1190, new ExerciseDetails(
                                     R.string.ex01190_1BarbellInclineTricepsExtension, R.string.ex01190_2Description,
                                     R.string.ex01190_3Steps, 0,
                                     BodyPart.Triceps, BodyPart.Forearm, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "barbell-incline-triceps-extension-1.jpg",
                                     "barbell-incline-triceps-extension-2.jpg",
                                     null, true));
         // Triceps and Chest with Bench in the first equipment slot, and a tips resource.
         put(1200, new ExerciseDetails(
                                     R.string.ex01200_1BenchDips, R.string.ex01200_2Description,
                                     R.string.ex01200_3Steps, R.string.ex01200_4Tips,
                                     BodyPart.Triceps, BodyPart.Chest, null,
                                     Equipment.Bench, null,
                                     "bench-dips-1.jpg",
                                     "bench-dips-2.jpg",
                                     null, true));
         // Triceps and Chest with Cable and Bench, and a tips resource.
         put(1210, new ExerciseDetails(
                                     R.string.ex01210_1CableInclinePushdown, R.string.ex01210_2Description,
                                     R.string.ex01210_3Steps, R.string.ex01210_4Tips,
                                     BodyPart.Triceps, BodyPart.Chest, null,
                                     Equipment.Cable, Equipment.Bench,
                                     "incline-pushdown-1.jpg",
                                     "incline-pushdown-2.jpg",
                                     null, true));
         // Triceps only, with Cable and Bench, and 0 in the fourth slot.
         put(1220, new ExerciseDetails(
                                     R.string.ex01220_1CableInclineTricepsExtension, R.string.ex01220_2Description,
                                     R.string.ex01220_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Cable, Equipment.Bench,
                                     "incline-triceps-extension-1.jpg",
                                     "incline-triceps-extension-2.jpg",
                                     null, true));
         // Same classification as entry 1220 (Triceps, Cable, Bench), but with a tips resource.
         put(1230, new ExerciseDetails(
                                     R.string.ex01230_1CableLyingTricepsExtension, R.string.ex01230_2Description,
                                     R.string.ex01230_3Steps, R.string.ex01230_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Cable, Equipment.Bench,
                                     "lying-triceps-extension-1.jpg",
                                     "lying-triceps-extension-2.jpg",
                                     null, true));
         // Triceps with Cable only, and a tips resource.
         put(1240, new ExerciseDetails(
                                     R.string.ex01240_1CableOneArmTricepExtension, R.string.ex01240_2Description,
                                     R.string.ex01240_3Steps, R.string.ex01240_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Cable, null,
                                     "one-arm-tricep-extension-1.jpg",
                                     "one-arm-tricep-extension-2.jpg",
                                     null, true));
         // Triceps with Barbell and Bench. Entry 1270 has the same classification and also has no
         // tips.
         put(1250, new ExerciseDetails(
                                     R.string.ex01250_1DeclineCloseGripBenchToSkullCrusher, R.string.ex01250_2Description,
                                     R.string.ex01250_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "decline-close-grip-bench-to-skull-crusher-1.jpg",
                                     "decline-close-grip-bench-to-skull-crusher-2.jpg",
                                     null, true));
         // Triceps with Dumbbell and Bench, and 0 for tips.
         put(1260, new ExerciseDetails(
                                     R.string.ex01260_1DeclineDumbbellTricepExtension, R.string.ex01260_2Description,
                                     R.string.ex01260_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "decline-triceps-extension-1.jpg",
                                     "decline-triceps-extension-2.jpg",
                                     null, true));
         // Same classification as entry 1250: Triceps, Barbell and Bench.
         put(1270, new ExerciseDetails(
                                     R.string.ex01270_1DeclineEZBarTricepExtension, R.string.ex01270_2Description,
                                     R.string.ex01270_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "decline-ez-bar-triceps-extension-1.jpg",
                                     "decline-ez-bar-triceps-extension-2.jpg",
                                     null, true));
         // Triceps and Shoulders with Machine. Its second image is tricep-dips-2.jpg, a different
         // string from entry 1290's tricep-dips-2-1.jpg and tricep-dips-2-2.jpg, so the files stay
         // apart.
         put(1280, new ExerciseDetails(
                                     R.string.ex01280_1DipMachine, R.string.ex01280_2Description,
                                     R.string.ex01280_3Steps, 0,
                                     BodyPart.Triceps, BodyPart.Shoulders, null,
                                     Equipment.Machine, null,
                                     "tricep-dips-1.jpg",
                                     "tricep-dips-2.jpg",
                                     null, true));
         // Triceps, Shoulders and Chest with no equipment, and a tips resource. The -2-1 and -2-2
         // image suffixes keep its names apart from entry 1280's.
         put(1290, new ExerciseDetails(
                                     R.string.ex01290_1TricepsDips, R.string.ex01290_2Description,
                                     R.string.ex01290_3Steps, R.string.ex01290_4Tips,
                                     BodyPart.Triceps, BodyPart.Shoulders, BodyPart.Chest,
                                     null, null,
                                     "tricep-dips-2-1.jpg",
                                     "tricep-dips-2-2.jpg",
                                     null, true));
         // Triceps with Dumbbell only, and a tips resource.
         put(1300, new ExerciseDetails(
                                     R.string.ex01300_1DumbbellOneArmTricepsExtension, R.string.ex01300_2Description,
                                     R.string.ex01300_3Steps, R.string.ex01300_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, null,
                                     "one-arm-triceps-extension-1.jpg",
                                     "one-arm-triceps-extension-2.jpg",
                                     null, true));
         // Triceps and Shoulders with Dumbbell and Bench.
         put(1310, new ExerciseDetails(
                                     R.string.ex01310_1InclineTricepsExtensions, R.string.ex01310_2Description,
                                     R.string.ex01310_3Steps, 0,
                                     BodyPart.Triceps, BodyPart.Shoulders, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "incline-triceps-extensions-1.jpg",
                                     "incline-triceps-extensions-2.jpg",
                                     null, true));
         // Triceps and Shoulders with Barbell and Bench, and a tips resource.
         put(1320, new ExerciseDetails(
                                     R.string.ex01320_1JMPress, R.string.ex01320_2Description,
                                     R.string.ex01320_3Steps, R.string.ex01320_4Tips,
                                     BodyPart.Triceps, BodyPart.Shoulders, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "jm-press-1.jpg",
                                     "jm-press-2.jpg",
                                     null, true));
         // Triceps with Cable, and a tips resource. It has the same classification as entry 1240.
         put(1330, new ExerciseDetails(
                                     R.string.ex01330_1KneelingCableConcentrationTricepsExtension, R.string.ex01330_2Description,
                                     R.string.ex01330_3Steps, R.string.ex01330_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Cable, null,
                                     "kneeling-concentration-triceps-extension-1.jpg",
                                     "kneeling-concentration-triceps-extension-2.jpg",
                                     null, true));
         // Triceps with Cable and Bench, and a tips resource, the same as entry 1230.
         put(1340, new ExerciseDetails(
                                     R.string.ex01340_1KneelingCableTricepsExtension, R.string.ex01340_2Description,
                                     R.string.ex01340_3Steps, R.string.ex01340_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Cable, Equipment.Bench,
                                     "kneeling-triceps-extension-1.jpg",
                                     "kneeling-triceps-extension-2.jpg",
                                     null, true));
         // Triceps with Cable only, and 0 for tips.
         put(1350, new ExerciseDetails(
                                     R.string.ex01350_1LowCableTricepExtension, R.string.ex01350_2Description,
                                     R.string.ex01350_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Cable, null,
                                     "low-triceps-extension-1.jpg",
                                     "low-triceps-extension-2.jpg",
                                     null, true));
         // Triceps with Barbell and Bench, and no tips. Entries 1250, 1270, 1370, 1420 and 1470
         // share this classification.
         put(1360, new ExerciseDetails(
                                     R.string.ex01360_1LyingCloseGripBarbellTricepsExtensionBehindHead, R.string.ex01360_2Description,
                                     R.string.ex01360_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "lying-close-grip-triceps-extension-behind-the-head-1.jpg",
                                     "lying-close-grip-triceps-extension-behind-the-head-2.jpg",
                                     null, true));
         // Same classification as entry 1360.
         put(1370, new ExerciseDetails(
                                     R.string.ex01370_1LyingCloseGripBarbellTricepsPressToChin, R.string.ex01370_2Description,
                                     R.string.ex01370_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "lying-close-grip-triceps-press-to-chin-1.jpg",
                                     "lying-close-grip-triceps-press-to-chin-2.jpg",
                                     null, true));
         // Its image names carry a -2- infix (lying-triceps-extension-2-1.jpg), which keeps them
         // apart from entry 1230's lying-triceps-extension-1.jpg.
         put(1380, new ExerciseDetails(
                                     R.string.ex01380_1LyingDumbbellTricepExtension, R.string.ex01380_2Description,
                                     R.string.ex01380_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "lying-triceps-extension-2-1.jpg",
                                     "lying-triceps-extension-2-2.jpg",
                                     null, true));
         // Triceps with Dumbbell and Bench, and a tips resource.
         put(1390, new ExerciseDetails(
                                     R.string.ex01390_1LyingTricepExtensionsAcrossFace, R.string.ex01390_2Description,
                                     R.string.ex01390_3Steps, R.string.ex01390_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "lying-triceps-extension-across-face-1.jpg",
                                     "lying-triceps-extension-across-face-2.jpg",
                                     null, true));
         // Triceps and Chest with Barbell and Bench, and a tips resource.
         put(1400, new ExerciseDetails(
                                     R.string.ex01400_1LyingTricepsPress, R.string.ex01400_2Description,
                                     R.string.ex01400_3Steps, R.string.ex01400_4Tips,
                                     BodyPart.Triceps, BodyPart.Chest, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "lying-triceps-press-1.jpg",
                                     "lying-triceps-press-2.jpg",
                                     null, true));
         // Triceps with Dumbbell and Bench, and 0 for tips, the same as entries 1260 and 1380.
         put(1410, new ExerciseDetails(
                                     R.string.ex01410_1LyingSupineTwoArmDumbbellTricepsExtension, R.string.ex01410_2Description,
                                     R.string.ex01410_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "lying-supine-two-arm-triceps-extension-1.jpg",
                                     "lying-supine-two-arm-triceps-extension-2.jpg",
                                     null, true));
         // Same classification as entry 1360: Triceps, Barbell, Bench and no tips.
         put(1420, new ExerciseDetails(
                                     R.string.ex01420_1OldSchoolReverseExtensions, R.string.ex01420_2Description,
                                     R.string.ex01420_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "old-school-reverse-extensions-1.jpg",
                                     "old-school-reverse-extensions-2.jpg",
                                     null, true));
         // Triceps with Dumbbell and Bench, and a tips resource.
         put(1430, new ExerciseDetails(
                                     R.string.ex01430_1OneArmPronatedDumbbellTricepsExtension, R.string.ex01430_2Description,
                                     R.string.ex01430_3Steps, R.string.ex01430_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "single-arm-pronated-triceps-extension-1.jpg",
                                     "single-arm-pronated-triceps-extension-2.jpg",
                                     null, true));
         // Triceps and Chest with no equipment and no tips.
         put(1440, new ExerciseDetails(
                                     R.string.ex01440_1PushupsCloseTricepPosition, R.string.ex01440_2Description,
                                     R.string.ex01440_3Steps, 0,
                                     BodyPart.Triceps, BodyPart.Chest, null,
                                     null, null,
                                     "close-triceps-pushup-1.jpg",
                                     "close-triceps-pushup-2.jpg",
                                     null, true));
         // Triceps and Chest with Barbell and Bench, the same as entry 1400 but with 0 for tips.
         put(1450, new ExerciseDetails(
                                     R.string.ex01450_1ReverseTricepsBenchPress, R.string.ex01450_2Description,
                                     R.string.ex01450_3Steps, 0,
                                     BodyPart.Triceps, BodyPart.Chest, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "reverse-triceps-bench-press-1.jpg",
                                     "reverse-triceps-bench-press-2.jpg",
                                     null, true));
         // Triceps with Dumbbell and Bench, and no tips.
         put(1460, new ExerciseDetails(
                                     R.string.ex01460_1SeatedBentOverOneArmDumbbellTricepsExtension, R.string.ex01460_2Description,
                                     R.string.ex01460_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "seated-bent-over-one-arm-triceps-extension-1.jpg",
                                     "seated-bent-over-one-arm-triceps-extension-2.jpg",
                                     null, true));
         // Triceps with Barbell and Bench, and no tips.
         put(1470, new ExerciseDetails(
                                     R.string.ex01470_1SeatedOverheadBarbellTricepsExtension, R.string.ex01470_2Description,
                                     R.string.ex01470_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "seated-overhead-triceps-extension-1.jpg",
                                     "seated-overhead-triceps-extension-2.jpg",
                                     null, true));
         // Triceps with Dumbbell and Bench, and no tips.
         put(1480, new ExerciseDetails(
                                     R.string.ex01480_1SeatedTricepsPress, R.string.ex01480_2Description,
                                     R.string.ex01480_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "seated-triceps-press-1.jpg",
                                     "seated-triceps-press-2.jpg",
                                     null, true));
         // Its -2- image infix keeps the names apart from any plain
         // standing-triceps-extension-1.jpg name.
         put(1490, new ExerciseDetails(
                                     R.string.ex01490_1StandingDumbbellTricepsExtension, R.string.ex01490_2Description,
                                     R.string.ex01490_3Steps, R.string.ex01490_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, null,
                                     "standing-triceps-extension-2-1.jpg",
                                     "standing-triceps-extension-2-2.jpg",
                                     null, true));
         // Triceps with Cable only, and 0 for tips, the same as entry 1350.
         put(1500, new ExerciseDetails(
                                     R.string.ex01500_1StandingLowPulleyOneArmTricepsExtension, R.string.ex01500_2Description,
                                     R.string.ex01500_3Steps, 0,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Cable, null,
                                     "standing-one-arm-low-pulley-triceps-extension-1.jpg",
                                     "standing-one-arm-low-pulley-triceps-extension-2.jpg",
                                     null, true));
         // Triceps with Dumbbell only, and a tips resource, the same as entry 1300.
         put(1510, new ExerciseDetails(
                                     R.string.ex01510_1StandingOneArmDumbbellTricepsExtension, R.string.ex01510_2Description,
                                     R.string.ex01510_3Steps, R.string.ex01510_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, null,
                                     "standing-one-arm-triceps-extension-1.jpg",
                                     "standing-one-arm-triceps-extension-2.jpg",
                                     null, true));
         // Triceps with Barbell only, and a tips resource.
         put(1520, new ExerciseDetails(
                                     R.string.ex01520_1StandingOverheadBarbellTricepsExtension, R.string.ex01520_2Description,
                                     R.string.ex01520_3Steps, R.string.ex01520_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Barbell, null,
                                     "standing-overhead-triceps-extension-1.jpg",
                                     "standing-overhead-triceps-extension-2.jpg",
                                     null, true));
         // Triceps with no equipment, and a tips resource.
         put(1530, new ExerciseDetails(
                                     R.string.ex01530_1StandingTowelTricepsExtension, R.string.ex01530_2Description,
                                     R.string.ex01530_3Steps, R.string.ex01530_4Tips,
                                     BodyPart.Triceps, null, null,
                                     null, null,
                                     "standing-towel-triceps-extension-1.jpg",
                                     "standing-towel-triceps-extension-2.jpg",
                                     null, true));
         // Triceps with Dumbbell and Bench, and a tips resource.
         put(1540, new ExerciseDetails(
                                     R.string.ex01540_1TricepDumbbellKickback, R.string.ex01540_2Description,
                                     R.string.ex01540_3Steps, R.string.ex01540_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "triceps-kickback-1.jpg",
                                     "triceps-kickback-2.jpg",
                                     null, true));
         // Triceps with Machine, and a tips resource.
         put(1550, new ExerciseDetails(
                                     R.string.ex01550_1TricepsExtensions, R.string.ex01550_2Description,
                                     R.string.ex01550_3Steps, R.string.ex01550_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Machine, null,
                                     "triceps-extensions-1.jpg",
                                     "triceps-extensions-2.jpg",
                                     null, true));
         // Triceps with Cable and a tips resource. Entries 1560, 1570 and 1580 are identical on
         // every classification slot.
         put(1560, new ExerciseDetails(
                                     R.string.ex01560_1TricepsPushdown, R.string.ex01560_2Description,
                                     R.string.ex01560_3Steps, R.string.ex01560_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Cable, null,
                                     "triceps-pushdown-1.jpg",
                                     "triceps-pushdown-2.jpg",
                                     null, true));
         // Same classification as entries 1560 and 1580.
         put(1570, new ExerciseDetails(
                                     R.string.ex01570_1TricepsPushdownRopeAttachment, R.string.ex01570_2Description,
                                     R.string.ex01570_3Steps, R.string.ex01570_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Cable, null,
                                     "triceps-pushdown-with-rope-1.jpg",
                                     "triceps-pushdown-with-rope-2.jpg",
                                     null, true));
         // The last Triceps-led entry. The keys that follow start the Biceps-led run.
         put(1580, new ExerciseDetails(
                                     R.string.ex01580_1TricepsPushdownVBarAttachment, R.string.ex01580_2Description,
                                     R.string.ex01580_3Steps, R.string.ex01580_4Tips,
                                     BodyPart.Triceps, null, null,
                                     Equipment.Cable, null,
                                     "triceps-pushdown-with-v-bar-1.jpg",
                                     "triceps-pushdown-with-v-bar-2.jpg",
                                     null, true));
         // The first entry with Biceps in the first body-part slot. It has Forearm second,
         // Dumbbell, and a tips resource.
         put(1590, new ExerciseDetails(
                                     R.string.ex01590_1AlternateHammerCurl, R.string.ex01590_2Description,
                                     R.string.ex01590_3Steps, R.string.ex01590_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, null,
                                     "alternate-hammer-curl-1.jpg",
                                     "alternate-hammer-curl-2.jpg",
                                     null, true));
         // Biceps only, with Dumbbell and Bench, and 0 for tips.
         put(1600, new ExerciseDetails(
                                     R.string.ex01600_1AlternateInclineDumbbellCurl, R.string.ex01600_2Description,
                                     R.string.ex01600_3Steps, 0,
                                     BodyPart.Biceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "alternate-incline-curl-1.jpg",
                                     "alternate-incline-curl-2.jpg",
                                     null, true));
         // Biceps and Forearm with Machine, and no tips.
         put(1610, new ExerciseDetails(
                                     R.string.ex01610_1BicepCurlsMachine, R.string.ex01610_2Description,
                                     R.string.ex01610_3Steps, 0,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Machine, null,
                                     "bicep-curl-1.jpg",
                                     "bicep-curl-2.jpg",
                                     null, true));
         // Biceps with Cable, and a tips resource.
         put(1620, new ExerciseDetails(
                                     R.string.ex01620_1CableHammerCurlsRopeAttachment, R.string.ex01620_2Description,
                                     R.string.ex01620_3Steps, R.string.ex01620_4Tips,
                                     BodyPart.Biceps, null, null,
                                     Equipment.Cable, null,
                                     "hammer-curls-with-rope-1.jpg",
                                     "hammer-curls-with-rope-2.jpg",
                                     null, true));
         // Its image is preacher-curl-1.jpg. Entries 1780 and 1820 use preacher-curl-2-1.jpg and
         // preacher-curl-3-1.jpg, so the three sets of names never clash.
         put(1630, new ExerciseDetails(
                                     R.string.ex01630_1CablePreacherCurl, R.string.ex01630_2Description,
                                     R.string.ex01630_3Steps, R.string.ex01630_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Cable, null,
                                     "preacher-curl-1.jpg",
                                     "preacher-curl-2.jpg",
                                     null, true));
         // Biceps and Forearm with Barbell, and a tips resource. Entries 1650, 1680 and 1970 have
         // the same classification.
         put(1640, new ExerciseDetails(
                                     R.string.ex01640_1EZBarCurl, R.string.ex01640_2Description,
                                     R.string.ex01640_3Steps, R.string.ex01640_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Barbell, null,
                                     "ez-bar-curl-1.jpg",
                                     "ez-bar-curl-2.jpg",
                                     null, true));
         // Same classification as entry 1640.
         put(1650, new ExerciseDetails(
                                     R.string.ex01650_1CloseGripStandingBarbellCurl, R.string.ex01650_2Description,
                                     R.string.ex01650_3Steps, R.string.ex01650_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Barbell, null,
                                     "close-grip-standing-bicep-curls-1.jpg",
                                     "close-grip-standing-bicep-curls-2.jpg",
                                     null, true));
         // Biceps and Forearm with Dumbbell and Bench, and a tips resource.
         put(1660, new ExerciseDetails(
                                     R.string.ex01660_1ConcentrationCurls, R.string.ex01660_2Description,
                                     R.string.ex01660_3Steps, R.string.ex01660_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "concentration-curls-1.jpg",
                                     "concentration-curls-2.jpg",
                                     null, true));
         // Biceps and Forearm with Dumbbell, and 0 for tips.
         put(1670, new ExerciseDetails(
                                     R.string.ex01670_1CrossBodyHammerCurl, R.string.ex01670_2Description,
                                     R.string.ex01670_3Steps, 0,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, null,
                                     "cross-body-hammer-curl-1.jpg",
                                     "cross-body-hammer-curl-2.jpg",
                                     null, true));
         // Same classification as entry 1640: Biceps, Forearm, Barbell and tips.
         put(1680, new ExerciseDetails(
                                     R.string.ex01680_1DragCurl, R.string.ex01680_2Description,
                                     R.string.ex01680_3Steps, R.string.ex01680_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Barbell, null,
                                     "drag-curl-1.jpg",
                                     "drag-curl-2.jpg",
                                     null, true));
         // Biceps and Forearm with Dumbbell, and a tips resource. Entries 1700, 1720 and 1930
         // match it.
         put(1690, new ExerciseDetails(
                                     R.string.ex01690_1DumbbellAlternateBicepCurl, R.string.ex01690_2Description,
                                     R.string.ex01690_3Steps, R.string.ex01690_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, null,
                                     "alternate-bicep-curl-1.jpg",
                                     "alternate-bicep-curl-2.jpg",
                                     null, true));
         // Same classification as entry 1690.
         put(1700, new ExerciseDetails(
                                     R.string.ex01700_1DumbbellBicepCurl, R.string.ex01700_2Description,
                                     R.string.ex01700_3Steps, R.string.ex01700_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, null,
                                     "biceps-curl-1.jpg",
                                     "biceps-curl-2.jpg",
                                     null, true));
         // Biceps only, with Dumbbell and Bench, and 0 for tips, the same as entry 1600.
         put(1710, new ExerciseDetails(
                                     R.string.ex01710_1FlexorInclineCurls, R.string.ex01710_2Description,
                                     R.string.ex01710_3Steps, 0,
                                     BodyPart.Biceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "flexor-incline-curls-1.jpg",
                                     "flexor-incline-curls-2.jpg",
                                     null, true));
         // Same classification as entry 1690.
         put(1720, new ExerciseDetails(
                                     R.string.ex01720_1HammerCurls, R.string.ex01720_2Description,
                                     R.string.ex01720_3Steps, R.string.ex01720_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, null,
                                     "bicep-hammer-curl-1.jpg",
                                     "bicep-hammer-curl-2.jpg",
                                     null, true));
         // Biceps and Triceps with Cable, and no tips.
         put(1730, new ExerciseDetails(
                                     R.string.ex01730_1HighCableCurls, R.string.ex01730_2Description,
                                     R.string.ex01730_3Steps, 0,
                                     BodyPart.Biceps, BodyPart.Triceps, null,
                                     Equipment.Cable, null,
                                     "high-cable-curls-1.jpg",
                                     "high-cable-curls-2.jpg",
                                     null, true));
         // Biceps with Dumbbell and Bench, and a tips resource.
         put(1740, new ExerciseDetails(
                                     R.string.ex01740_1InclineDumbbellCurl, R.string.ex01740_2Description,
                                     R.string.ex01740_3Steps, R.string.ex01740_4Tips,
                                     BodyPart.Biceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "incline-biceps-curl-1.jpg",
                                     "incline-biceps-curl-2.jpg",
                                     null, true));
         // Biceps with Barbell and Bench, and 0 for tips.
         put(1750, new ExerciseDetails(
                                     R.string.ex01750_1LyingHighBenchBarbellCurl, R.string.ex01750_2Description,
                                     R.string.ex01750_3Steps, 0,
                                     BodyPart.Biceps, null, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "lying-high-bench-biceps-curl-1.jpg",
                                     "lying-high-bench-biceps-curl-2.jpg",
                                     null, true));
         // Biceps with Barbell and Bench, and a tips resource.
         put(1760, new ExerciseDetails(
                                     R.string.ex01760_1LyingInclineCurl, R.string.ex01760_2Description,
                                     R.string.ex01760_3Steps, R.string.ex01760_4Tips,
                                     BodyPart.Biceps, null, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "lying-incline-curl-1.jpg",
                                     "lying-incline-curl-2.jpg",
                                     null, true));
         // Biceps with Dumbbell and Bench, and a tips resource, the same as entry 1740.
         put(1770, new ExerciseDetails(
                                     R.string.ex01770_1LyingSupineDumbbellCurl, R.string.ex01770_2Description,
                                     R.string.ex01770_3Steps, R.string.ex01770_4Tips,
                                     BodyPart.Biceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "lying-supine-biceps-curl-1.jpg",
                                     "lying-supine-biceps-curl-2.jpg",
                                     null, true));
         // Biceps and Forearm with Machine, and a tips resource. Its -2- image infix is described
         // at entry 1630.
         put(1780, new ExerciseDetails(
                                     R.string.ex01780_1MachinePreacherCurls, R.string.ex01780_2Description,
                                     R.string.ex01780_3Steps, R.string.ex01780_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Machine, null,
                                     "preacher-curl-2-1.jpg",
                                     "preacher-curl-2-2.jpg",
                                     null, true));
         // Biceps and Forearm with Barbell, and a tips resource.
         put(1790, new ExerciseDetails(
                                     R.string.ex01790_1OneArmBicepCurlWithOlympicBar, R.string.ex01790_2Description,
                                     R.string.ex01790_3Steps, R.string.ex01790_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Barbell, null,
                                     "one-arm-bicep-curl-with-olympic-bar-1.jpg",
                                     "one-arm-bicep-curl-with-olympic-bar-2.jpg",
                                     null, true));
         // Biceps and Forearm with Dumbbell and Bench, and a tips resource.
         put(1800, new ExerciseDetails(
                                     R.string.ex01800_1OneArmDumbbellPreacherCurl, R.string.ex01800_2Description,
                                     R.string.ex01800_3Steps, R.string.ex01800_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "one-arm-preacher-curl-1.jpg",
                                     "one-arm-preacher-curl-2.jpg",
                                     null, true));
         // Biceps with Cable, and 0 for tips.
         put(1810, new ExerciseDetails(
                                     R.string.ex01810_1OverheadCableCurl, R.string.ex01810_2Description,
                                     R.string.ex01810_3Steps, 0,
                                     BodyPart.Biceps, null, null,
                                     Equipment.Cable, null,
                                     "overhead-curl-1.jpg",
                                     "overhead-curl-2.jpg",
                                     null, true));
         // Biceps and Forearm with Barbell and Bench, and a tips resource. It uses the -3- image
         // infix.
         put(1820, new ExerciseDetails(
                                     R.string.ex01820_1PreacherCurl, R.string.ex01820_2Description,
                                     R.string.ex01820_3Steps, R.string.ex01820_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "preacher-curl-3-1.jpg",
                                     "preacher-curl-3-2.jpg",
                                     null, true));
         // Biceps and Forearm with Dumbbell and Bench, and a tips resource.
         put(1830, new ExerciseDetails(
                                     R.string.ex01830_1PreacherHammerDumbbellCurl, R.string.ex01830_2Description,
                                     R.string.ex01830_3Steps, R.string.ex01830_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "preacher-hammer-curl-1.jpg",
                                     "preacher-hammer-curl-2.jpg",
                                     null, true));
         // Biceps with Dumbbell and Bench, and a tips resource.
         put(1840, new ExerciseDetails(
                                     R.string.ex01840_1ProneInclineBicepCurls, R.string.ex01840_2Description,
                                     R.string.ex01840_3Steps, R.string.ex01840_4Tips,
                                     BodyPart.Biceps, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "prone-incline-biceps-curl-1.jpg",
                                     "prone-incline-biceps-curl-2.jpg",
                                     null, true));
         // Biceps and Forearm with Dumbbell, and 0 for tips.
         put(1850, new ExerciseDetails(
                                     R.string.ex01850_1ReverseBicepCurls, R.string.ex01850_2Description,
                                     R.string.ex01850_3Steps, 0,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, null,
                                     "biceps-curl-reverse-1.jpg",
                                     "biceps-curl-reverse-2.jpg",
                                     null, true));
         // The only entry in the map that uses Equipment.Other.
         put(1860, new ExerciseDetails(
                                     R.string.ex01860_1ReversePlateCurls, R.string.ex01860_2Description,
                                     R.string.ex01860_3Steps, 0,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Other, null,
                                     "reverse-plate-curls-1.jpg",
                                     "reverse-plate-curls-2.jpg",
                                     null, true));
         // Biceps with Barbell and Bench, and a tips resource.
         put(1870, new ExerciseDetails(
                                     R.string.ex01870_1SeatedCloseGripConcentrationBarbellCurl, R.string.ex01870_2Description,
                                     R.string.ex01870_3Steps, R.string.ex01870_4Tips,
                                     BodyPart.Biceps, null, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "seated-close-grip-concentration-curls-1.jpg",
                                     "seated-close-grip-concentration-curls-2.jpg",
                                     null, true));
         // Biceps and Forearm with Dumbbell and Bench, and a tips resource.
         put(1880, new ExerciseDetails(
                                     R.string.ex01880_1SeatedDumbbellCurl, R.string.ex01880_2Description,
                                     R.string.ex01880_3Steps, R.string.ex01880_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "seated-bicep-curl-1.jpg",
                                     "seated-bicep-curl-2.jpg",
                                     null, true));
         // Same body parts and equipment as entry 1880, but with 0 for tips.
         put(1890, new ExerciseDetails(
                                     R.string.ex01890_1SeatedDumbbellInnerBicepCurl, R.string.ex01890_2Description,
                                     R.string.ex01890_3Steps, 0,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "seated-inner-biceps-curl-1.jpg",
                                     "seated-inner-biceps-curl-2.jpg",
                                     null, true));
         // Biceps and Triceps with Band, and a tips resource.
         put(1900, new ExerciseDetails(
                                     R.string.ex01900_1SpeedAlternatingBicepCurlsWithBand, R.string.ex01900_2Description,
                                     R.string.ex01900_3Steps, R.string.ex01900_4Tips,
                                     BodyPart.Biceps, BodyPart.Triceps, null,
                                     Equipment.Band, null,
                                     "speed-alternating-biceps-curl-with-band-1.jpg",
                                     "speed-alternating-biceps-curl-with-band-2.jpg",
                                     null, true));
         // Biceps and Forearm with Barbell and Bench, and a tips resource.
         put(1910, new ExerciseDetails(
                                     R.string.ex01910_1SpiderCurl, R.string.ex01910_2Description,
                                     R.string.ex01910_3Steps, R.string.ex01910_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "spider-curl-1.jpg",
                                     "spider-curl-2.jpg",
                                     null, true));
         // All three BodyPart slots are filled: Biceps, Shoulders, Forearm. It uses Cable.
         put(1920, new ExerciseDetails(
                                     R.string.ex01920_1StandingBicepCableCurl, R.string.ex01920_2Description,
                                     R.string.ex01920_3Steps, R.string.ex01920_4Tips,
                                     BodyPart.Biceps, BodyPart.Shoulders, BodyPart.Forearm,
                                     Equipment.Cable, null,
                                     "standing-biceps-curl-1.jpg",
                                     "standing-biceps-curl-2.jpg",
                                     null, true));
         // Biceps and Forearm with Dumbbell, and a tips resource.
         put(1930, new ExerciseDetails(
                                     R.string.ex01930_1StandingInnerBicepsCurl, R.string.ex01930_2Description,
                                     R.string.ex01930_3Steps, R.string.ex01930_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, null,
                                     "standing-inner-biceps-curl-1.jpg",
                                     "standing-inner-biceps-curl-2.jpg",
                                     null, true));
         // Biceps and Forearm with Cable, and 0 for tips.
         put(1940, new ExerciseDetails(
                                     R.string.ex01940_1StandingOneArmCableCurl, R.string.ex01940_2Description,
                                     R.string.ex01940_3Steps, 0,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Cable, null,
                                     "standing-one-arm-bicep-curl-1.jpg",
                                     "standing-one-arm-bicep-curl-2.jpg",
                                     null, true));
         // The only entry that passes 0 in the steps slot. Its tips resource still sits in the
         // fourth slot, even though its name carries a 3 index, so code showing steps must allow 0
         // there too.
         put(1950, new ExerciseDetails(
                                     R.string.ex01950_1StandingOneArmDumbbellCurlOverInclineBench, R.string.ex01950_2Description,
                                     0, R.string.ex01950_3Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "standing-one-arm-curl-over-incline-bench-1.jpg",
                                     "standing-one-arm-curl-over-incline-bench-2.jpg",
                                     null, true));
         // Biceps and Forearm with Dumbbell and Bench, and a tips resource.
         put(1960, new ExerciseDetails(
                                     R.string.ex01960_1TwoArmDumbbellPreacherCurl, R.string.ex01960_2Description,
                                     R.string.ex01960_3Steps, R.string.ex01960_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "two-arm-preacher-curl-1.jpg",
                                     "two-arm-preacher-curl-2.jpg",
                                     null, true));
         // The last Biceps-led entry: Biceps and Forearm with Barbell, and a tips resource.
         put(1970, new ExerciseDetails(
                                     R.string.ex01970_1WideGripStandingBarbellCurl, R.string.ex01970_2Description,
                                     R.string.ex01970_3Steps, R.string.ex01970_4Tips,
                                     BodyPart.Biceps, BodyPart.Forearm, null,
                                     Equipment.Barbell, null,
                                     "wide-grip-standing-biceps-curl-1.jpg",
                                     "wide-grip-standing-biceps-curl-2.jpg",
                                     null, true));
         // Abs, Back and Shoulders with Barbell, and a tips resource. Entry 1990 has the same
         // classification without tips.
         put(1980, new ExerciseDetails(
                                     R.string.ex01980_1BarbellAbRollout, R.string.ex01980_2Description,
                                     R.string.ex01980_3Steps, R.string.ex01980_4Tips,
                                     BodyPart.Abs, BodyPart.Back, BodyPart.Shoulders,
                                     Equipment.Barbell, null,
                                     "ab-rollout-1.jpg",
                                     "ab-rollout-2.jpg",
                                     null, true));
         // Same body parts and equipment as entry 1980, with 0 for tips.
         put(1990, new ExerciseDetails(
                                     R.string.ex01990_1BarbellAbRolloutOnKnees, R.string.ex01990_2Description,
                                     R.string.ex01990_3Steps, 0,
                                     BodyPart.Abs, BodyPart.Back, BodyPart.Shoulders,
                                     Equipment.Barbell, null,
                                     "ab-rollout-on-knees-1.jpg",
                                     "ab-rollout-on-knees-2.jpg",
                                     null, true));
         // Abs only, with no equipment and no tips.
         put(2000, new ExerciseDetails(
                                     R.string.ex02000_1BentKneeHipRaise, R.string.ex02000_2Description,
                                     R.string.ex02000_3Steps, 0,
                                     BodyPart.Abs, null, null,
                                     null, null,
                                     "bent-knee-hip-raise-1.jpg",
                                     "bent-knee-hip-raise-2.jpg",
                                     null, true));
         // Abs with Cable, and a tips resource.
         put(2010, new ExerciseDetails(
                                     R.string.ex02010_1CableSeatedCrunch, R.string.ex02010_2Description,
                                     R.string.ex02010_3Steps, R.string.ex02010_4Tips,
                                     BodyPart.Abs, null, null,
                                     Equipment.Cable, null,
                                     "seated-ab-crunch-1.jpg",
                                     "seated-ab-crunch-2.jpg",
                                     null, true));
         // Abs with no equipment, and a tips resource. Entry 2040 matches it.
         put(2020, new ExerciseDetails(
                                     R.string.ex02020_1CrossBodyCrunch, R.string.ex02020_2Description,
                                     R.string.ex02020_3Steps, R.string.ex02020_4Tips,
                                     BodyPart.Abs, null, null,
                                     null, null,
                                     "cross-body-crunch-1.jpg",
                                     "cross-body-crunch-2.jpg",
                                     null, true));
         // Abs with ExerciseBall, and a tips resource. Entry 2080 matches it.
         put(2030, new ExerciseDetails(
                                     R.string.ex02030_1CrunchLegsOnExerciseBall, R.string.ex02030_2Description,
                                     R.string.ex02030_3Steps, R.string.ex02030_4Tips,
                                     BodyPart.Abs, null, null,
                                     Equipment.ExerciseBall, null,
                                     "crunches-with-legs-on-stability-ball-1.jpg",
                                     "crunches-with-legs-on-stability-ball-2.jpg",
                                     null, true));
         // Same classification as entry 2020.
         put(2040, new ExerciseDetails(
                                     R.string.ex02040_1Crunches, R.string.ex02040_2Description,
                                     R.string.ex02040_3Steps, R.string.ex02040_4Tips,
                                     BodyPart.Abs, null, null,
                                     null, null,
                                     "crunches-1.jpg",
                                     "crunches-2.jpg",
                                     null, true));
         // Abs with Bench in the first equipment slot, and a tips resource.
         put(2050, new ExerciseDetails(
                                     R.string.ex02050_1DeclineCrunch, R.string.ex02050_2Description,
                                     R.string.ex02050_3Steps, R.string.ex02050_4Tips,
                                     BodyPart.Abs, null, null,
                                     Equipment.Bench, null,
                                     "decline-crunch-1.jpg",
                                     "decline-crunch-2.jpg",
                                     null, true));
         // Same as entry 2050 but with 0 for tips.
         put(2060, new ExerciseDetails(
                                     R.string.ex02060_1DeclineObliqueCrunch, R.string.ex02060_2Description,
                                     R.string.ex02060_3Steps, 0,
                                     BodyPart.Abs, null, null,
                                     Equipment.Bench, null,
                                     "decline-oblique-crunch-1.jpg",
                                     "decline-oblique-crunch-2.jpg",
                                     null, true));
         // Abs with Dumbbell, and a tips resource.
         put(2070, new ExerciseDetails(
                                     R.string.ex02070_1DumbbellSideBend, R.string.ex02070_2Description,
                                     R.string.ex02070_3Steps, R.string.ex02070_4Tips,
                                     BodyPart.Abs, null, null,
                                     Equipment.Dumbbell, null,
                                     "side-bend-1.jpg",
                                     "side-bend-2.jpg",
                                     null, true));
         // The last Abs-led entry. It has the same classification as entry 2030.
         put(2080, new ExerciseDetails(
                                     R.string.ex02080_1ExerciseBallCrunch, R.string.ex02080_2Description,
                                     R.string.ex02080_3Steps, R.string.ex02080_4Tips,
                                     BodyPart.Abs, null, null,
                                     Equipment.ExerciseBall, null,
                                     "stability-ball-abdominal-crunch-1.jpg",
                                     "stability-ball-abdominal-crunch-2.jpg",
                                     null, true));
         // Thighs and Glutes with Barbell. Its hack-squat-1.jpg names differ from entry 1180's
         // hack-squat-machine-small-1.jpg and from entry 2260's hack-squat-2-1.jpg.
         put(2090, new ExerciseDetails(
                                     R.string.ex02090_1BarbellHackSquat, R.string.ex02090_2Description,
                                     R.string.ex02090_3Steps, 0,
                                     BodyPart.Thighs, BodyPart.Glutes, null,
                                     Equipment.Barbell, null,
                                     "hack-squat-1.jpg",
                                     "hack-squat-2.jpg",
                                     null, true));
         // Thighs, Calves and Glutes with Barbell, and a tips resource.
         put(2100, new ExerciseDetails(
                                     R.string.ex02100_1BarbellSingleLegSquat, R.string.ex02100_2Description,
                                     R.string.ex02100_3Steps, R.string.ex02100_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, BodyPart.Glutes,
                                     Equipment.Barbell, null,
                                     "one-leg-squat-1.jpg",
                                     "one-leg-squat-2.jpg",
                                     null, true));
         // Thighs and Calves with Barbell, and a tips resource. Its step-ups-1.jpg name is kept
         // apart from entry 2150's step-ups-2-1.jpg by the -2- infix.
         put(2110, new ExerciseDetails(
                                     R.string.ex02110_1BarbellStepUps, R.string.ex02110_2Description,
                                     R.string.ex02110_3Steps, R.string.ex02110_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, null,
                                     Equipment.Barbell, null,
                                     "step-ups-1.jpg",
                                     "step-ups-2.jpg",
                                     null, true));
         // Thighs and Calves with Dumbbell, and a tips resource. Its images use the squats-3
         // prefix; entries 2160 and 2270 use squats-4 and squats-2.
         put(2120, new ExerciseDetails(
                                     R.string.ex02120_1DumbbellSquat, R.string.ex02120_2Description,
                                     R.string.ex02120_3Steps, R.string.ex02120_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, null,
                                     Equipment.Dumbbell, null,
                                     "squats-3-1.jpg",
                                     "squats-3-2.jpg",
                                     null, true));
         // Thighs with Cable, and 0 for tips.
         put(2130, new ExerciseDetails(
                                     R.string.ex02130_1CableHipAdduction, R.string.ex02130_2Description,
                                     R.string.ex02130_3Steps, 0,
                                     BodyPart.Thighs, null, null,
                                     Equipment.Cable, null,
                                     "hip-adduction-1.jpg",
                                     "hip-adduction-2.jpg",
                                     null, true));
         // Thighs, Calves and Glutes with Dumbbell and Bench. Its squat-to-bench-2 prefix differs
         // from entry 2290's squat-to-bench.
         put(2140, new ExerciseDetails(
                                     R.string.ex02140_1DumbbellSquatToABench, R.string.ex02140_2Description,
                                     R.string.ex02140_3Steps, R.string.ex02140_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, BodyPart.Glutes,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "squat-to-bench-2-1.jpg",
                                     "squat-to-bench-2-2.jpg",
                                     null, true));
         // Thighs and Calves with Dumbbell, and a tips resource, the same as entry 2120.
         put(2150, new ExerciseDetails(
                                     R.string.ex02150_1DumbbellStepUps, R.string.ex02150_2Description,
                                     R.string.ex02150_3Steps, R.string.ex02150_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, null,
                                     Equipment.Dumbbell, null,
                                     "step-ups-2-1.jpg",
                                     "step-ups-2-2.jpg",
                                     null, true));
         // Thighs, Calves and Glutes with Band, and a tips resource.
         put(2160, new ExerciseDetails(
                                     R.string.ex02160_1ExerciseBandSquats, R.string.ex02160_2Description,
                                     R.string.ex02160_3Steps, R.string.ex02160_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, BodyPart.Glutes,
                                     Equipment.Band, null,
                                     "squats-4-1.jpg",
                                     "squats-4-2.jpg",
                                     null, true));
         // Thighs and Calves with Barbell, and a tips resource, the same as entry 2110.
         put(2170, new ExerciseDetails(
                                     R.string.ex02170_1FrontBarbellSquat, R.string.ex02170_2Description,
                                     R.string.ex02170_3Steps, R.string.ex02170_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, null,
                                     Equipment.Barbell, null,
                                     "front-squat-1.jpg",
                                     "front-squat-2.jpg",
                                     null, true));
         // Same classification as entry 2170: Thighs, Calves, Barbell and a tips resource.
         put(2180, new ExerciseDetails(
                                     R.string.ex02180_1FrontBarbellSquatToABench, R.string.ex02180_2Description,
                                     R.string.ex02180_3Steps, R.string.ex02180_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, null,
                                     Equipment.Barbell, null,
                                     "front-squat-to-bench-1.jpg",
                                     "front-squat-to-bench-2.jpg",
                                     null, true));
         // Thighs, Back and Shoulders with Dumbbell, and a tips resource.
         put(2190, new ExerciseDetails(
                                     R.string.ex02190_1IronCross, R.string.ex02190_2Description,
                                     R.string.ex02190_3Steps, R.string.ex02190_4Tips,
                                     BodyPart.Thighs, BodyPart.Back, BodyPart.Shoulders,
                                     Equipment.Dumbbell, null,
                                     "iron-cross-1.jpg",
                                     "iron-cross-2.jpg",
                                     null, true));
         // Thighs with Machine, and a tips resource. Entries 2300 and 2310 match it.
         put(2200, new ExerciseDetails(
                                     R.string.ex02200_1LegExtensions, R.string.ex02200_2Description,
                                     R.string.ex02200_3Steps, R.string.ex02200_4Tips,
                                     BodyPart.Thighs, null, null,
                                     Equipment.Machine, null,
                                     "leg-extensions-1.jpg",
                                     "leg-extensions-2.jpg",
                                     null, true));
         // The body-part order here is Thighs, Glutes, Calves. That is a different order from the
         // Thighs, Calves, Glutes used by most entries near it.
         put(2210, new ExerciseDetails(
                                     R.string.ex02210_1LegPress, R.string.ex02210_2Description,
                                     R.string.ex02210_3Steps, R.string.ex02210_4Tips,
                                     BodyPart.Thighs, BodyPart.Glutes, BodyPart.Calves,
                                     Equipment.Machine, null,
                                     "leg-press-1.jpg",
                                     "leg-press-2.jpg",
                                     null, true));
         // Thighs and Calves with Machine, and 0 for tips.
         put(2220, new ExerciseDetails(
                                     R.string.ex02220_1LyingMachineSquat, R.string.ex02220_2Description,
                                     R.string.ex02220_3Steps, 0,
                                     BodyPart.Thighs, BodyPart.Calves, null,
                                     Equipment.Machine, null,
                                     "lying-squat-1.jpg",
                                     "lying-squat-2.jpg",
                                     null, true));
         // Thighs, Shoulders and Calves with Barbell, and a tips resource.
         put(2230, new ExerciseDetails(
                                     R.string.ex02230_1OverheadSquat, R.string.ex02230_2Description,
                                     R.string.ex02230_3Steps, R.string.ex02230_4Tips,
                                     BodyPart.Thighs, BodyPart.Shoulders, BodyPart.Calves,
                                     Equipment.Barbell, null,
                                     "overhead-squat-1.jpg",
                                     "overhead-squat-2.jpg",
                                     null, true));
         // Thighs only, with Barbell, and 0 for tips.
         put(2240, new ExerciseDetails(
                                     R.string.ex02240_1SideSplitSquats, R.string.ex02240_2Description,
                                     R.string.ex02240_3Steps, 0,
                                     BodyPart.Thighs, null, null,
                                     Equipment.Barbell, null,
                                     "side-split-squats-1.jpg",
                                     "side-split-squats-2.jpg",
                                     null, true));
         // Thighs and Calves with Barbell, and 0 for tips.
         put(2250, new ExerciseDetails(
                                     R.string.ex02250_1SingleLegSquat, R.string.ex02250_2Description,
                                     R.string.ex02250_3Steps, 0,
                                     BodyPart.Thighs, BodyPart.Calves, null,
                                     Equipment.Barbell, null,
                                     "single-leg-squat-1.jpg",
                                     "single-leg-squat-2.jpg",
                                     null, true));
         // Thighs, Glutes and Calves with SmithMachine, in the same order as entry 2210.
         put(2260, new ExerciseDetails(
                                     R.string.ex02260_1SmithMachineHackSquat, R.string.ex02260_2Description,
                                     R.string.ex02260_3Steps, R.string.ex02260_4Tips,
                                     BodyPart.Thighs, BodyPart.Glutes, BodyPart.Calves,
                                     Equipment.SmithMachine, null,
                                     "hack-squat-2-1.jpg",
                                     "hack-squat-2-2.jpg",
                                     null, true));
         // Thighs, Calves and Glutes with SmithMachine. Its squats-2 prefix is described at entry
         // 2120.
         put(2270, new ExerciseDetails(
                                     R.string.ex02270_1SmithMachineSquat, R.string.ex02270_2Description,
                                     R.string.ex02270_3Steps, R.string.ex02270_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, BodyPart.Glutes,
                                     Equipment.SmithMachine, null,
                                     "squats-2-1.jpg",
                                     "squats-2-2.jpg",
                                     null, true));
         // Thighs, Calves and Glutes with Barbell, and a tips resource, the same as entry 2100.
         put(2280, new ExerciseDetails(
                                     R.string.ex02280_1SpeedSquats, R.string.ex02280_2Description,
                                     R.string.ex02280_3Steps, R.string.ex02280_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, BodyPart.Glutes,
                                     Equipment.Barbell, null,
                                     "speed-squats-1.jpg",
                                     "speed-squats-2.jpg",
                                     null, true));
         // Thighs, Calves and Glutes with Barbell and Bench, and a tips resource.
         put(2290, new ExerciseDetails(
                                     R.string.ex02290_1SquatToBench, R.string.ex02290_2Description,
                                     R.string.ex02290_3Steps, R.string.ex02290_4Tips,
                                     BodyPart.Thighs, BodyPart.Calves, BodyPart.Glutes,
                                     Equipment.Barbell, Equipment.Bench,
                                     "squat-to-bench-1.jpg",
                                     "squat-to-bench-2.jpg",
                                     null, true));
         // Thighs with Machine, and a tips resource.
         put(2300, new ExerciseDetails(
                                     R.string.ex02300_1ThighAbductor, R.string.ex02300_2Description,
                                     R.string.ex02300_3Steps, R.string.ex02300_4Tips,
                                     BodyPart.Thighs, null, null,
                                     Equipment.Machine, null,
                                     "thigh-abductor-1.jpg",
                                     "thigh-abductor-2.jpg",
                                     null, true));
         // The last Thighs-led entry, with the same classification as entries 2200 and 2300.
         put(2310, new ExerciseDetails(
                                     R.string.ex02310_1ThighAdductor, R.string.ex02310_2Description,
                                     R.string.ex02310_3Steps, R.string.ex02310_4Tips,
                                     BodyPart.Thighs, null, null,
                                     Equipment.Machine, null,
                                     "thigh-adductor-1.jpg",
                                     "thigh-adductor-2.jpg",
                                     null, true));
         // The first Calves-led entry. It uses Barbell and Bench, with 0 for tips.
         put(2320, new ExerciseDetails(
                                     R.string.ex02320_1BarbellSeatedCalfRaise, R.string.ex02320_2Description,
                                     R.string.ex02320_3Steps, 0,
                                     BodyPart.Calves, null, null,
                                     Equipment.Barbell, Equipment.Bench,
                                     "seated-calf-raise-1.jpg",
                                     "seated-calf-raise-2.jpg",
                                     null, true));
         // Calves with Dumbbell and Bench, and 0 for tips.
         put(2330, new ExerciseDetails(
                                     R.string.ex02330_1DumbbellSeatedOneLegCalfRaise, R.string.ex02330_2Description,
                                     R.string.ex02330_3Steps, 0,
                                     BodyPart.Calves, null, null,
                                     Equipment.Dumbbell, Equipment.Bench,
                                     "seated-one-leg-calf-raise-1.jpg",
                                     "seated-one-leg-calf-raise-2.jpg",
                                     null, true));
         // Calves with Barbell, and a tips resource.
         put(2340, new ExerciseDetails(
                                     R.string.ex02340_1RockingStandingCalfRaise, R.string.ex02340_2Description,
                                     R.string.ex02340_3Steps, R.string.ex02340_4Tips,
                                     BodyPart.Calves, null, null,
                                     Equipment.Barbell, null,
                                     "rocking-standing-calf-raise-1.jpg",
                                     "rocking-standing-calf-raise-2.jpg",
                                     null, true));
         // Calves with Machine, and a tips resource. Its seated-calf-raise-2 prefix differs from
         // entry 2320's seated-calf-raise.
         put(2350, new ExerciseDetails(
                                     R.string.ex02350_1SeatedCalfRaise, R.string.ex02350_2Description,
                                     R.string.ex02350_3Steps, R.string.ex02350_4Tips,
                                     BodyPart.Calves, null, null,
                                     Equipment.Machine, null,
                                     "seated-calf-raise-2-1.jpg",
                                     "seated-calf-raise-2-2.jpg",
                                     null, true));
         // Calves with SmithMachine, and a tips resource.
         put(2360, new ExerciseDetails(
                                     R.string.ex02360_1SmithMachineReverseCalfRaises, R.string.ex02360_2Description,
                                     R.string.ex02360_3Steps, R.string.ex02360_4Tips,
                                     BodyPart.Calves, null, null,
                                     Equipment.SmithMachine, null,
                                     "smith-machine-reverse-calf-raises-1.jpg",
                                     "smith-machine-reverse-calf-raises-2.jpg",
                                     null, true));
         // Calves with Barbell, with the same equipment as entry 2340 but 0 for tips.
         put(2370, new ExerciseDetails(
                                     R.string.ex02370_1StandingBarbellCalfRaise, R.string.ex02370_2Description,
                                     R.string.ex02370_3Steps, 0,
                                     BodyPart.Calves, null, null,
                                     Equipment.Barbell, null,
                                     "standing-barbell-calf-raise-1.jpg",
                                     "standing-barbell-calf-raise-2.jpg",
                                     null, true));
         // The highest key in the map. After initialization, exercises.keyAt(exercises.size() - 1)
         // returns 2380, because SparseArray keeps its keys in ascending order.
         put(2380, new ExerciseDetails(
                                     R.string.ex02380_1StandingCalfRaises, R.string.ex02380_2Description,
                                     R.string.ex02380_3Steps, 0,
                                     BodyPart.Calves, null, null,
                                     Equipment.Machine, null,
                                     "standing-calf-raises-1.jpg",
                                     "standing-calf-raises-2.jpg",
                                     null, true));
      }
   };

   /**
    * Muscle groups used in the catalogue's three BodyPart slots. Each constant pairs a fixed
    * numeric code with a label taken from string resources.
    */
   public enum BodyPart
   {
      /**
       * Each label is read once, when the enum class is initialized, through App.getContext(). If
       * no context is available then, initialization throws, and later uses of the enum fail as
       * well. The text is taken in the locale in effect at that moment and is kept in a final
       * field afterwards, so a later language change does not update it.
       */
      Abs       (1, App.getContext().getResources().getString(R.string.bodAbs)),
      Back      (2, App.getContext().getResources().getString(R.string.bodBack)),
      Biceps    (3, App.getContext().getResources().getString(R.string.bodBiceps)),
      Chest     (4, App.getContext().getResources().getString(R.string.bodChest)),
      Forearm   (5, App.getContext().getResources().getString(R.string.bodForearm)),
      Glutes    (6, App.getContext().getResources().getString(R.string.bodGlutes)),
      Shoulders (7, App.getContext().getResources().getString(R.string.bodShoulders)),
      Triceps   (8, App.getContext().getResources().getString(R.string.bodTriceps)),
      Thighs    (9, App.getContext().getResources().getString(R.string.bodThighs)),
      Calves    (10, App.getContext().getResources().getString(R.string.bodCalves)),
      /**
       * Codes run from 1 to 11 in declaration order with no repeats, which lets fromCode return a
       * single match.
       */
      Cardio    (11, App.getContext().getResources().getString(R.string.bodCardio));

      /**
       * The stable number for this constant, separate from ordinal(). Reordering the constants
       * would change ordinal() but not code. Changing a code changes what fromCode returns for
       * that number.
       */
      private final int code;
      /**
       * Holds the resolved text, not the resource id, so getLabel costs no resource lookup.
       */
      private final String label;

      /**
       * Enum constructors are implicitly private, so only the constants above can create
       * instances.
       */
      BodyPart(int code, String label) {
         this.code = code;
         this.label = label;
      }

      /**
       * Returns the numeric code given at declaration, for example 4 for Chest.
       */
      public int getCode() {
         return code;
      }

      /**
       * Returns the text resolved while the enum was initialized.
       */
      public String getLabel() {
         return label;
      }

      /**
       * Scans values() in declaration order, and values() returns a new array on each call. For
       * example, fromCode(7) returns Shoulders, while fromCode(0) or fromCode(12) falls through
       * the loop and returns null, so callers must check for null.
       */
      public static BodyPart fromCode(int code) {
         for(BodyPart bp : values()) {
            if(bp.code == code) return bp;
         }
         return null;
      }
   }


   /**
    * Equipment types used in the catalogue's two Equipment slots. Each constant is built the same
    * way as a BodyPart, with a code and a label resolved from resources at class initialization.
    */
   public enum Equipment
   {
      Dumbbell      (1, App.getContext().getResources().getString(R.string.equDumbbell)),
      Barbell       (2, App.getContext().getResources().getString(R.string.equBarbell)),
      Cable         (3, App.getContext().getResources().getString(R.string.equCable)),
      SmithMachine  (4, App.getContext().getResources().getString(R.string.equSmithMachine)),
      Machine       (5, App.getContext().getResources().getString(R.string.equMachine)),
      Bench         (6, App.getContext().getResources().getString(R.string.equBench)),
      ExerciseBall  (7, App.getContext().getResources().getString(R.string.equExerciseBall)),
      Band          (8, App.getContext().getResources().getString(R.string.equBand)),
      /**
       * Codes run from 1 to 9 in declaration order.
       */
      Other         (9, App.getContext().getResources().getString(R.string.equOther));

      /**
       * This enum gives no getter or lookup for the code, unlike BodyPart and Measurement. Its
       * only public accessor is getLabel.
       */
      private final int code;
      /**
       * Resolved once, at class initialization, under the same rules as BodyPart's labels.
       */
      private final String label;

      /**
       * Implicitly private, like every enum constructor.
       */
      Equipment(int code, String label) {
         this.code = code;
         this.label = label;
      }

      /**
       * Returns the label resolved when the enum was initialized.
       */
      public String getLabel() {
         return label;
      }
   }


   /**
    * Kinds of body measurement, each with a numeric code and a label. Some constant names also
    * appear in BodyPart, but the two are separate types with different codes. For example,
    * Measurement.Thighs is 11 while BodyPart.Thighs is 9, so a code is only meaningful together
    * with the enum it came from.
    */
   public enum Measurement
   {
      /**
       * Labels resolve through App.getContext() when the enum initializes, so a context must be
       * available before the first use of any Measurement.
       */
      Weight   (1, App.getContext().getResources().getString(R.string.meaWeight)),
      Height   (2, App.getContext().getResources().getString(R.string.meaHeight)),
      Waist    (3, App.getContext().getResources().getString(R.string.meaWaist)),
      Neck     (4, App.getContext().getResources().getString(R.string.meaNeck)),
      BodyFat  (5, App.getContext().getResources().getString(R.string.meaBodyFat)),
      /**
       * The only constant whose label is a fixed literal, not a resource lookup, so it reads "BMI"
       * in every locale.
       */
      BMI      (6, "BMI"),
      Chest    (7, App.getContext().getResources().getString(R.string.meaChest)),
      Arms     (8, App.getContext().getResources().getString(R.string.meaArms)),
      Forearms (9, App.getContext().getResources().getString(R.string.meaForearms)),
      Hips     (10, App.getContext().getResources().getString(R.string.meaHips)),
      Thighs   (11, App.getContext().getResources().getString(R.string.meaThighs)),
      /**
       * Codes run from 1 to 12 in declaration order with no repeats.
       */
      Calves   (12, App.getContext().getResources().getString(R.string.meaCalves));

      /**
       * A stable number for the constant, independent of ordinal(), and the value fromCode matches
       * against.
       */
      private final int code;
      /**
       * Fixed once the enum is initialized.
       */
      private final String label;

      /**
       * Implicitly private; only the twelve constants above exist.
       */
      Measurement(int code, String label) {
         this.code = code;
         this.label = label;
      }

      /**
       * Returns the declared code, for example 6 for BMI.
       */
      public int getCode() {
         return code;
      }

      /**
       * Returns the resolved label, or the literal "BMI" for that constant.
       */
      public String getLabel() {
         return label;
      }

      /**
       * A linear scan over values(), the same as BodyPart.fromCode. For example, fromCode(5)
       * returns BodyFat, and any code outside 1 to 12 returns null.
       */
      public static Measurement fromCode(int code) {
         for(Measurement m : values()) {
            if(m.code == code) return m;
         }
         return null;
      }
   }



}
