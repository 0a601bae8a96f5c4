package com.huawei.hms.scankit.p;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.feature.DynamicModuleInitializer;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;
import com.huawei.hms.scankit.decode.AssetLoader;
import com.huawei.hms.scankit.decode.BufferConverter;
import com.huawei.hms.scankit.decode.Dimensions;
import com.huawei.hms.scankit.decode.FormatGroups;
import com.huawei.hms.scankit.decode.Logger2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * All scan state is held in static fields shared by every call, so scans must not overlap.
 * resetFrame() resets most of it at the start of each byte-array scan.
 */
public class ScanPipeline {
    private static boolean wholeImageFirst = true;
    private static boolean firstTriedInRegion;
    private static boolean tiled;
    private static int hintFrames;
    private static long wholeScanTime;
    /**
     * tileRegions collects detected points in image coordinates. xEdges and yEdges collect
     * horizontal and vertical edge positions for the centred retry.
     */
    private static LinkedList<CodeRegion> tileRegions = new LinkedList<>();
    private static LinkedList<EdgeRegion> xEdges = new LinkedList<>();
    private static LinkedList<EdgeRegion> yEdges = new LinkedList<>();
    /**
     * This is computed once when the class loads. Later changes to ScanState.useModelRegions
     * through setUseModelRegions(boolean) do not update it.
     */
    private static boolean wholeImageOneDimensional = !ScanState.useModelRegions || ScanState.noModel;
    private static boolean readInRegion = false;
    private static boolean started = false;

    static {
        // This runs once when the class loads. Without a context, the AssetLoader calls are skipped and
        // only an error is logged.
        Context context = DynamicModuleInitializer.getContext();
        String tag = DecryptString.decryptString("12dd2ad0325b4ce08cfdb6ae465450bb");
        if (context != null) {
            Log.i(tag, DecryptString.decryptString("cf90d78dad947af37fdea34579a0654a8fcad24d9a31f6d9d6b256b0ef8b2a1fca9c391f61c6ac55f80a78d9f84b26a5"));
            AssetLoader.loadTertiary(DynamicModuleInitializer.getContext(),
                    DecryptString.decryptString("a84d716193f45db611a47310b145aec7"));
            AssetLoader.loadPrimary(DynamicModuleInitializer.getContext(),
                    DecryptString.decryptString("f88c2fabec9f01bb38174780278c22d2"));
            AssetLoader.loadSecondary(DynamicModuleInitializer.getContext(),
                    DecryptString.decryptString("5566f12358e2f0849b76936a713e2768"));
            Log.i(tag, DecryptString.decryptString("cf90d78dad947af37fdea34579a0654a3209b856787b2d252fc9863b88c66089c99b7e5bd008b32de8e125b0cf414bed"));
        } else {
            Log.e(tag, DecryptString.decryptString("cf90d78dad947af37fdea34579a0654a9f70aff321a6ba5e0e30efc45dd5f47ccd2574fa6a90388cabce98e41a382232"));
        }
    }

    private static Dimensions toSource(byte[] data, DecodeRequest params) {
        int width = params.width;
        int height = params.height;
        LuminancePlane source;
        if (params.rotate) {
            // Rotate the image by 90 degrees while measuring its mean brightness.
            float sum = 0.0F;
            int size = width * height;
            byte[] rotated = new byte[size];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    byte value = data[y * width + x];
                    sum += (float) (value & 0xff);
                    // This turns the image 90 degrees clockwise. Pixel (x, y) of a width-by-height
                    // image lands at row x, column height-1-y of a height-by-width image. With
                    // width 4 and height 2, pixel (1, 0) goes to index 1*2+2-0-1 = 3.
                    rotated[x * height + height - y - 1] = value;
                }
            }
            float mean = sum / size;
            // A mean below 25 or above 215 (out of 255) sets ScanState.tooDark or
            // ScanState.tooBright. Once started is set, such a frame yields no results from
            // decode(data, params, firstOnly). Only the rotated path measures brightness.
            if (mean < 25.0F) {
                ScanState.tooDark = true;
            } else if (mean > 215.0F) {
                ScanState.tooBright = true;
            }
            // The caller's params are changed in place, so all later code sees the rotated width
            // and height.
            params.width = height;
            params.height = width;
            source = new LuminancePlane(rotated, height, width, 0, 0, height, width, false);
        } else {
            source = new LuminancePlane(data, width, height, 0, 0, width, height, false);
        }
        return source;
    }

    private static ScanOutcome readWholeImage(ScanEngine reader, List<BarcodeFormat> firstGroup, List<BarcodeFormat> secondGroup,
            List<BarcodeFormat> thirdGroup, List<BarcodeFormat> fourthGroup) {
        ScanOutcome result;
        if (firstGroup.size() > 0) {
            result = reader.readQrWhole(firstGroup, null);
        } else {
            result = null;
        }
        // Each later group is tried only while nothing has decoded. The order is first, third,
        // second (only when wholeImageOneDimensional holds), then fourth.
        if (failed(result) && thirdGroup.size() > 0) {
            result = reader.readPdf417(thirdGroup, null);
        }
        if (failed(result) && secondGroup.size() > 0 && wholeImageOneDimensional) {
            result = reader.readOneDimensional(secondGroup, (CodeRegion) null);
        }
        return failed(result) && fourthGroup.size() > 0 ? reader.readDataMatrixAztec(fourthGroup, null) : result;
    }

    private static ScanOutcome readTileRegions(Dimensions source, DecodeRequest params, LinkedList<ScanOutcome> results, boolean firstOnly, boolean horizontal,
            int tileSize) {
        ScanEngine reader = new ScanEngine(source);
        List<List<BarcodeFormat>> groups = FormatGroups.buildFormatLists(params.scanTypes);
        LinkedList<CodeRegion> points = ScanPipeline.tileRegions;
        if (firstOnly) {
            ScanOutcome result = readFirstInRegions(points, reader, groups);
            // With firstOnly, the first decoded result ends the scan. Otherwise every result is
            // appended to results and null is returned.
            if (result != null && result.getResult() != null) {
                return result;
            }
        } else {
            for (ScanOutcome result : readAllInRegions(points, reader, groups)) {
                results.offer(result);
            }
        }
        return null;
    }

    public static ScanOutcome readFirstGroup(List<BarcodeFormat> formats, ScanEngine reader) {
        return formats.size() > 0 ? reader.readQr(formats, null) : null;
    }

    public static List<ScanOutcome> readAllInRegions(List<CodeRegion> points, ScanEngine reader, List<List<BarcodeFormat>> groups) {
        List<BarcodeFormat> firstGroup = groups.get(0);
        List<BarcodeFormat> secondGroup = groups.get(1);
        List<BarcodeFormat> thirdGroup = groups.get(2);
        List<BarcodeFormat> fourthGroup = groups.get(3);
        List<BarcodeFormat> fifthGroup = groups.get(4);
        List<BarcodeFormat> sixthGroup = groups.get(5);
        List<BarcodeFormat> seventhGroup = groups.get(6);
        List<ScanOutcome> results = new ArrayList<>();
        int index = 0;
        String tag;
        while (true) {
            int size = points.size();
            tag = DecryptString.decryptString("512e9f94390353f1b91eaa747be7c76d");
            if (index >= size) {
                break;
            }
            // This runs before every point, including the first. readFirstInRegions(points, reader,
            // groups) skips it for the first point.
            reader.lastFound.reset();
            CodeRegion point = points.get(index);
            // The detected point type selects which format groups are tried.
            boolean trySecond = point.getType() == 5.0F;
            boolean tryFirst = point.getType() == 1.0F;
            boolean tryFourth = point.getType() == 3.0F;
            boolean tryFifth = point.getType() == 2.0F;
            boolean tryThird = point.getType() == 4.0F;
            boolean trySeventh = point.getType() == 6.0F;
            boolean trySixth = point.getType() == 7.0F;
            // When ScanState.twoRegionTypes is set, the point types are remapped so that types 1
            // and 2 each select several groups.
            if (ScanState.twoRegionTypes) {
                trySecond = point.getType() == 1.0F;
                tryFirst = point.getType() == 2.0F;
                tryFourth = point.getType() == 2.0F;
                tryThird = point.getType() == 1.0F;
                tryFifth = point.getType() == 2.0F;
            }
            Logger2.log(tag, DecryptString.decryptString("59dc96798c3518bd4d9a93a574afe3e9a475fc0d064febbff4f84a92ef8d8e3e"));
            reader.setRegion(point);
            Logger2.log(tag, DecryptString.decryptString("5a825696002c4bc394ae3b9ed07a469f954be4f1164431db487d97f7a8c71930"));
            Logger2.log(tag, DecryptString.decryptString("eedb69d0f8e499861942c0c376b6d7a9"));
            ScanOutcome result;
            // failed(null) is always true, so only a non-empty first group and the point type
            // decide this attempt.
            if (failed(null) && firstGroup.size() > 0 && tryFirst) {
                result = reader.readQr(firstGroup, point);
            } else {
                result = null;
            }
            if (failed(result) && fourthGroup.size() > 0 && tryFourth) {
                result = reader.readDataMatrixAztec(fourthGroup, point);
            }
            if (failed(result) && thirdGroup.size() > 0 && tryThird) {
                result = reader.readPdf417(thirdGroup, point);
            }
            if (failed(result) && fifthGroup.size() > 0 && tryFifth) {
                result = reader.readDataMatrixAztec(fifthGroup, point);
            }
            if (failed(result) && secondGroup.size() > 0 && trySecond) {
                result = reader.readOneDimensional(secondGroup, point);
            }
            if (failed(result) && sixthGroup.size() > 0 && trySixth) {
                result = reader.readMultiFunctional(sixthGroup, point);
            }
            // The seventh group needs a point score above 0.6 unless ScanState.noModel is set. Its
            // result is discarded unless ScanEngine.foundInRegion accepts it for this point.
            if (failed(result) && seventhGroup.size() > 0 && trySeventh && (point.getScore() > 0.6 || ScanState.noModel)) {
                result = reader.readWx(seventhGroup, point);
                if (result != null && !ScanEngine.foundInRegion(reader.lastBox(), point)) {
                    result = null;
                }
            }
            // In zoom mode, a zoom request replaces the decoded result for this point. The factor
            // is fitZoom() when positive, otherwise the larger of widthZoom() and heightZoom(), and
            // never below 1. With fitZoom() 0, widthZoom() 1.5 and heightZoom() 2.2 it is 2.2.
            if (ScanState.zoomMode && result != null && reader.zoomWouldHelp()) {
                float zoom = Math.max(1.0F, reader.fitZoom() > 0.0F ? reader.fitZoom() : Math.max(reader.widthZoom(), reader.heightZoom()));
                ScanOutcome zoomResult = new ScanOutcome(zoom);
                zoomResult.setZoomRequest(true);
                results.add(zoomResult);
            } else if (result != null && result.getResult() != null) {
                results.add(result);
            }
            index++;
        }
        // This is a whole-image fallback for when no point decoded. It is skipped in zoom mode.
        if (results.size() == 0 && firstGroup.size() > 0 && !ScanState.zoomMode) {
            ScanOutcome result = reader.readQrFallback(firstGroup, null);
            if (result != null && result.getResult() != null) {
                results.add(result);
            }
        }
        Logger2.log(tag, DecryptString.decryptString("30fc0a513e56ab305ba2e80cb814018d"));
        return results;
    }

    private static void resetFrame() {
        tiled = false;
        tileRegions = new LinkedList<>();
        xEdges = new LinkedList<>();
        yEdges = new LinkedList<>();
        ScanState.tooBright = false;
        ScanState.tooDark = false;
    }

    private static void detectInTile(Dimensions source, int left, int top, DecodeRequest params) {
        // ScanState.setSize receives the tile parameters before detection, so detection works on
        // the tile size.
        ScanState.setSize(params);
        int width = params.width;
        int height = params.height;
        LuminancePlane tile = new LuminancePlane(source.crop(left, top, width, height).getMatrix(), width, height, 0, 0, width, height, false);
        List<CodeRegion> points = new ScanEngine(tile).findRegions(0, ScanState.minScore);
        if (!params.skipEdgeRegions) {
            recordEdgeRegions(points, params);
        }
        for (CodeRegion point : points) {
            // Move the point from tile coordinates into image coordinates.
            point.offset(params.tileLeft, params.tileTop);
            tileRegions.offer(point);
        }
    }

    private static void recordEdgeRegions(List<CodeRegion> points, DecodeRequest params) {
        // Remember points lying near a tile edge so the area around them can be scanned again.
        for (CodeRegion point : points) {
            // A point whose left side lies in the first 10% of the tile records the tile's left
            // edge. One whose right end passes 90% records the right edge. With a tile 1068 wide
            // at left 263, a point at x 50 records 263. The vertical test below uses getY() and
            // getHeight() the same way.
            if (point.getX() < params.width * 0.1F) {
                ScanPipeline.xEdges.offer(new EdgeRegion(point, params.tileLeft));
            } else {
                float right = point.getX() + point.getWidth();
                int width = params.width;
                if (right > width * 0.9F) {
                    ScanPipeline.xEdges.offer(new EdgeRegion(point, params.tileLeft + width));
                }
            }
            if (point.getY() < params.height * 0.1F) {
                yEdges.offer(new EdgeRegion(point, params.tileTop));
                continue;
            }
            float bottom = point.getY() + point.getHeight();
            int height = params.height;
            if (bottom > height * 0.9F) {
                yEdges.offer(new EdgeRegion(point, params.tileTop + height));
            }
        }
    }

    /**
     * This sets ScanState.useModelRegions, not this class's own field wholeImageFirst.
     */
    public static void setUseModelRegions(boolean enabled) {
        ScanState.useModelRegions = enabled;
    }

    /**
     * A result counts as failed when it is null or has no getResult() value. A result without
     * getResult() therefore still lets the next format group be tried.
     */
    private static boolean failed(ScanOutcome result) {
        return result == null || result.getResult() == null;
    }

    public static ScanOutcome[] decodeAll(Bitmap bitmap, DecodeRequest params) {
        String errorTag = DecryptString.decryptString("2665a81e157ded6400148eefbfa44af5");
        String tag = DecryptString.decryptString("512e9f94390353f1b91eaa747be7c76d");
        Logger2.info(tag, DecryptString.decryptString("5061353943fb6a3bf9ddd32bcbb80c47f418cc72b35053e0ae52a1a04c8a09f0"));
        byte[] data = null;
        try {
            params.width = bitmap.getWidth();
            params.height = bitmap.getHeight();
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            // copyPixelsToBuffer leaves the position at the end, and the flip below rewinds it for
            // BufferConverter. Casting to Buffer binds flip and clear to Buffer's methods, which runtimes
            // lacking ByteBuffer's own overrides need.
            bitmap.copyPixelsToBuffer(buffer);
            ((Buffer) buffer).flip();
            // If conversion fails, data stays null and is still passed to decodeAll(data, params),
            // whose catch blocks log any exception it raises.
            data = new BufferConverter(params.width, params.height, buffer).getMatrix();
            ((Buffer) buffer).clear();
        } catch (IllegalArgumentException e) {
            Logger2.info(errorTag, DecryptString.decryptString("e6ba0d7e7a5874827af0d50a88d904e82556a9a957e663724f6aeaaf4153dbb9"));
        } catch (UnsupportedOperationException e) {
            Logger2.info(errorTag, DecryptString.decryptString("5d09094f4d349add3176281c6b659ea8e071228dd83043810c7ddadfc0f6b156"));
        } catch (UnsatisfiedLinkError e) {
            Logger2.info(errorTag, DecryptString.decryptString("8e01d688aefaf1da6106f6095388db2e3547b86877db034655c46f56056f02b2"));
        } catch (Exception e) {
            Logger2.info(errorTag, DecryptString.decryptString("0666a5fe7e15e098df7dc330a5c867f5"));
        } catch (OutOfMemoryError e) {
            Logger2.info(errorTag, DecryptString.decryptString("6fc9cfe43ff203000e456639bf6473fbcd2574fa6a90388cabce98e41a382232"));
        }
        Logger2.info(tag, DecryptString.decryptString("17d1067d4fac95f43c42dfe942acaf567876eaf645157eb1eac76b7e30d4ec7b"));
        return decodeAll(data, params);
    }

    public static ScanOutcome[] decodeAll(Dimensions source, DecodeRequest params) {
        List<ScanOutcome> results = new ArrayList<>();
        ScanState.setSize(params);
        ScanState.startFrames(1);
        // ScanState.setSize(params) and ScanState.startFrames(1) have already run even when the
        // input is rejected here. Either side below 30 pixels is refused.
        if (params.width < 30 || params.height < 30 || source == null) {
            throw new IllegalArgumentException(DecryptString.decryptString("21df63a17839cf7903ffaf76d3f40777bf9d08dcd4077148e7b41357685514b1"));
        }
        List<List<BarcodeFormat>> groups = FormatGroups.buildFormatLists(params.scanTypes);
        List<BarcodeFormat> firstGroup = groups.get(0);
        List<BarcodeFormat> secondGroup = groups.get(1);
        List<BarcodeFormat> thirdGroup = groups.get(2);
        List<BarcodeFormat> fourthGroup = groups.get(3);
        ScanEngine reader = new ScanEngine(source);
        String tag = DecryptString.decryptString("512e9f94390353f1b91eaa747be7c76d");
        Logger2.info(tag, DecryptString.decryptString("fe9d2a63666219c13b444720f3d078054a22df575467c77a41c7e924864a55c4"));
        List<CodeRegion> points = reader.findRegions(1, ScanState.minScore);
        Logger2.info(tag, DecryptString.decryptString("a76ec7698ba5adb91d6852021b958166"));
        if (points.size() > 0) {
            results = readAllInRegions(points, reader, groups);
        } else if (ScanState.noModel || !ScanState.useModelRegions) {
            ScanOutcome result = readWholeImage(reader, firstGroup, secondGroup, thirdGroup, fourthGroup);
            if (result != null && result.getResult() != null) {
                results.add(result);
            }
        }
        List<ScanOutcome> filtered = OutcomeFilter.dropRepeats(results);
        // In zoom mode, a decoded first result is returned at once, before any zoom decision.
        if (ScanState.zoomMode && filtered.size() > 0 && filtered.get(0).getResult() != null) {
            return filtered.toArray(new ScanOutcome[0]);
        }
        float zoom = 1.0F;
        boolean needsZoom;
        if (!ScanState.noModel && ScanState.zoomMode) {
            if (filtered.size() > 0) {
                needsZoom = filtered.get(0).isZoomRequest();
                zoom = Math.max(1.0F, filtered.get(0).getZoom());
            } else {
                needsZoom = false;
            }
            int remaining = ScanState.framesLeft - 1;
            ScanState.framesLeft = remaining <= 0 ? 0 : remaining;
            if (points.size() > 0) {
                if (!needsZoom && !reader.allTooSmall(points)) {
                    needsZoom = false;
                } else {
                    needsZoom = true;
                }
            }
            if (needsZoom && reader.shorterSide(reader.lastBox()) < 20.0F) {
                needsZoom = false;
            }
            if (needsZoom) {
                zoom = Math.max(zoom, reader.fitZoom());
            }
        } else {
            needsZoom = false;
        }
        // A zoom request replaces every filtered result, decoded or not.
        if (ScanState.zoomMode && needsZoom) {
            ScanOutcome zoomResult = new ScanOutcome(zoom);
            zoomResult.setZoomRequest(true);
            filtered.clear();
            filtered.add(zoomResult);
            return filtered.toArray(new ScanOutcome[0]);
        }
        if (filtered.size() <= 0) {
            return new ScanOutcome[0];
        }
        return filtered.toArray(new ScanOutcome[0]);
    }

    public static ScanOutcome[] decodeAll(ByteBuffer buffer, DecodeRequest params) {
        // array() returns the whole backing array, ignoring position and limit. It throws for
        // direct or read-only buffers, and here that happens outside the try in
        // decodeAll(byte[], DecodeRequest).
        return decodeAll(buffer.array(), params);
    }

    public static ScanOutcome[] decode(byte[] data, DecodeRequest params, boolean firstOnly) {
        String tag = DecryptString.decryptString("512e9f94390353f1b91eaa747be7c76d");
        Logger2.log(tag, DecryptString.decryptString("c32b883382602ab1ca1e723488adbb3c"));
        LinkedList<ScanOutcome> results = new LinkedList<>();
        // This clears the points, edge lists, tiling flag and brightness flags left over from the
        // previous frame.
        resetFrame();
        int shortSide = Math.min(params.width, params.height);
        float longSide = Math.max(params.width, params.height);
        float shortLength = shortSide;
        float aspectRatio = longSide / shortLength;
        int tileSize = (int) (shortLength * 1.78F);
        Dimensions source = toSource(data, params);
        String message = DecryptString.decryptString("fe719e144496c65fa3d03c31a607c8ac") + started;
        Logger2.log(DecryptString.decryptString("a34dae8220767ccc09f9c9eb20c6dd56"), message);
        // Tiling runs unless this frame set a brightness flag. The very first call always runs,
        // because started is still false.
        if (!ScanState.tooBright && !ScanState.tooDark || !started) {
            started = true;
            DecodeRequest tileParams = new DecodeRequest(params);
            Logger2.log(tag, DecryptString.decryptString("59b7315690e162c21af26a1b00770bed"));
            // Width and height here come after the swap done by toSource(data, params). shortSide,
            // aspectRatio and tileSize do not depend on orientation. For example, 2400 by 600
            // gives aspect 4 and tileSize (int)(600*1.78) = 1068.
            if (shortSide > 500 && params.width >= params.height && params.allowTiling && aspectRatio > 3.0F) {
                // Long wide image: scan it in tiles from right to left.
                tiled = true;
                tileParams.width = tileSize;
                int offset = params.width - 1;
                // Tiles are laid from the right edge leftwards, and the last one is clamped to 0,
                // so it overlaps its neighbour. With width 2400 and tileSize 1068 the lefts are
                // 1331, 263 and 0.
                while (offset >= 0) {
                    offset -= tileSize;
                    int left;
                    if (offset >= 0) {
                        left = offset;
                    } else {
                        left = 0;
                    }
                    tileParams.tileLeft = left;
                    tileParams.tileTop = 0;
                    detectInTile(source, left, 0, tileParams);
                }
                Collections.sort(tileRegions);
                ScanOutcome result = readTileRegions(source, tileParams, results, firstOnly, true, tileSize);
                if (result != null) {
                    return new ScanOutcome[]{result};
                }
                // Scan again with tiles centred on the points found at tile edges.
                tileRegions = new LinkedList<>();
                Collections.sort(ScanPipeline.xEdges);
                HashSet<Integer> seen = new HashSet<>();
                for (EdgeRegion candidate : ScanPipeline.xEdges) {
                    if (seen.add(candidate.edge)) {
                        int edge = candidate.edge;
                        // Each distinct edge is rescanned once, and only if it lies at least one
                        // tile from both image borders. The new tile has the same size and is
                        // centred on the edge. skipEdgeRegions is set so these tiles record no new
                        // edge points.
                        if (edge >= tileSize && edge <= params.width - 1 - tileSize) {
                            tileParams.width = tileSize;
                            tileParams.skipEdgeRegions = true;
                            int left = tileParams.tileLeft = edge - tileSize / 2;
                            tileParams.tileTop = 0;
                            detectInTile(source, left, 0, tileParams);
                        }
                    }
                }
                Collections.sort(tileRegions);
                ScanOutcome retried = readTileRegions(source, tileParams, results, firstOnly, true, tileSize);
                if (retried != null) {
                    return new ScanOutcome[]{retried};
                }
            } else {
                if (shortSide <= 500 || !params.allowTiling || !(aspectRatio > 3.0F)) {
                    tiled = false;
                    // Images with a short side of 500 or less, without params.allowTiling, or with
                    // an aspect ratio of 3 or less are decoded whole.
                    if (firstOnly) {
                        return decodeFrame(source, params);
                    }
                    return decodeAll(source, params);
                }
                // Long tall image: scan it in tiles from bottom to top.
                tiled = true;
                tileParams.height = tileSize;
                int offset = params.height - 1;
                while (offset >= 0) {
                    offset -= tileSize;
                    int top;
                    if (offset >= 0) {
                        top = offset;
                    } else {
                        top = 0;
                    }
                    tileParams.tileLeft = 0;
                    tileParams.tileTop = top;
                    detectInTile(source, 0, top, tileParams);
                }
                Collections.sort(tileRegions);
                ScanOutcome result = readTileRegions(source, params, results, firstOnly, false, tileSize);
                if (result != null) {
                    return new ScanOutcome[]{result};
                }
                // Scan again with tiles centred on the points found at tile edges.
                tileRegions = new LinkedList<>();
                Collections.sort(yEdges);
                HashSet<Integer> seen = new HashSet<>();
                for (EdgeRegion candidate : yEdges) {
                    if (seen.add(candidate.edge)) {
                        int edge = candidate.edge;
                        if (edge >= tileSize && edge <= params.height - 1 - tileSize) {
                            int top = edge - tileSize / 2;
                            tileParams.height = tileSize;
                            tileParams.skipEdgeRegions = true;
                            tileParams.tileLeft = 0;
                            tileParams.tileTop = top;
                            detectInTile(source, 0, top, tileParams);
                        }
                    }
                }
                Collections.sort(tileRegions);
                ScanOutcome retried = readTileRegions(source, params, results, firstOnly, false, tileSize);
                if (retried != null) {
                    return new ScanOutcome[]{retried};
                }
            }
            ScanOutcome[] array = new ScanOutcome[results.size()];
            results.toArray(array);
            return array;
        }
        return new ScanOutcome[0];
    }

    public static ScanOutcome readFirstInRegions(List<CodeRegion> points, ScanEngine reader, List<List<BarcodeFormat>> groups) {
        List<BarcodeFormat> firstGroup = groups.get(0);
        List<BarcodeFormat> secondGroup = groups.get(1);
        List<BarcodeFormat> thirdGroup = groups.get(2);
        List<BarcodeFormat> fourthGroup = groups.get(3);
        List<BarcodeFormat> fifthGroup = groups.get(4);
        List<BarcodeFormat> sixthGroup = groups.get(5);
        List<BarcodeFormat> seventhGroup = groups.get(6);
        ScanOutcome result = null;
        // The loop stops at the first point whose result has a getResult() value. That result, or
        // the last failed one, is returned. Unlike the list variant, the fifth group is tried
        // before the third.
        for (int index = 0; index < points.size(); index++) {
            if (index > 0) {
                reader.lastFound.reset();
            }
            CodeRegion point = points.get(index);
            // The detected point type selects which format groups are tried.
            boolean trySecond = point.getType() == 5.0F;
            boolean tryFirst = point.getType() == 1.0F;
            boolean tryFifth = point.getType() == 2.0F;
            boolean tryFourth = point.getType() == 3.0F;
            boolean tryThird = point.getType() == 4.0F;
            boolean trySeventh = point.getType() == 6.0F;
            boolean trySixth = point.getType() == 7.0F;
            if (ScanState.twoRegionTypes) {
                trySecond = point.getType() == 1.0F;
                tryFirst = point.getType() == 2.0F;
                tryFifth = point.getType() == 2.0F;
                tryFourth = point.getType() == 2.0F;
                tryThird = point.getType() == 1.0F;
            }
            reader.setRegion(point);
            if (failed(result) && firstGroup.size() > 0 && tryFirst) {
                // This records that a point-based first-group attempt ran, which lets
                // decodeFrame(Dimensions, DecodeRequest) retry the whole-image first-group scan
                // once.
                firstTriedInRegion = true;
                result = reader.readQr(firstGroup, point);
            }
            if (failed(result) && fourthGroup.size() > 0 && tryFourth) {
                result = reader.readDataMatrixAztec(fourthGroup, point);
            }
            if (failed(result) && fifthGroup.size() > 0 && tryFifth) {
                result = reader.readDataMatrixAztec(fifthGroup, point);
            }
            if (failed(result) && thirdGroup.size() > 0 && tryThird) {
                result = reader.readPdf417(thirdGroup, point);
            }
            if (failed(result) && secondGroup.size() > 0 && trySecond) {
                result = reader.readOneDimensional(secondGroup, point);
            }
            if (failed(result) && sixthGroup.size() > 0 && trySixth) {
                result = reader.readMultiFunctional(sixthGroup, point);
            }
            boolean trySeventhNow = failed(result) && seventhGroup.size() > 0 && trySeventh && (point.getScore() > 0.6 || ScanState.noModel);
            if (trySeventhNow) {
                result = reader.readWx(seventhGroup, point);
                if (result != null && !ScanEngine.foundInRegion(reader.lastBox(), point)) {
                    result = null;
                }
            }
            if (result != null && result.getResult() != null) {
                break;
            }
        }
        return result;
    }

    public static ScanOutcome[] decodeFirst(Bitmap bitmap, DecodeRequest params) {
        String errorTag = DecryptString.decryptString("2665a81e157ded6400148eefbfa44af5");
        byte[] data = null;
        try {
            params.width = bitmap.getWidth();
            params.height = bitmap.getHeight();
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            ((Buffer) buffer).flip();
            // If conversion fails, data stays null and is still passed to decodeFirst(data,
            // params), whose catch blocks log any exception it raises.
            data = new BufferConverter(params.width, params.height, buffer).getMatrix();
            ((Buffer) buffer).clear();
        } catch (IllegalArgumentException e) {
            Logger2.info(errorTag, DecryptString.decryptString("e6ba0d7e7a5874827af0d50a88d904e82556a9a957e663724f6aeaaf4153dbb9"));
        } catch (UnsupportedOperationException e) {
            Logger2.info(errorTag, DecryptString.decryptString("5d09094f4d349add3176281c6b659ea8e071228dd83043810c7ddadfc0f6b156"));
        } catch (UnsatisfiedLinkError e) {
            Logger2.info(errorTag, DecryptString.decryptString("8e01d688aefaf1da6106f6095388db2e3547b86877db034655c46f56056f02b2"));
        } catch (Exception e) {
            Logger2.info(errorTag, DecryptString.decryptString("0666a5fe7e15e098df7dc330a5c867f5"));
        } catch (OutOfMemoryError e) {
            Logger2.info(errorTag, DecryptString.decryptString("6fc9cfe43ff203000e456639bf6473fbcd2574fa6a90388cabce98e41a382232"));
        }
        return decodeFirst(data, params);
    }

    public static ScanOutcome[] decodeFrame(Dimensions source, DecodeRequest params) {
        String tag = DecryptString.decryptString("12dd2ad0325b4ce08cfdb6ae465450bb");
        Logger2.log(tag,
                DecryptString.decryptString("146d18bb6e449ddc5f1a85c89c285c45757b8c3f68721faa37cea22d1dd12e1540b7b93ab733df2993e24e51271de4d06b91363a061322f3050a77c9270b96e7"));
        ScanState.setSize(params);
        List<CodeRegion> points = new ArrayList<>();
        if (params.width < 30 || params.height < 30 || source == null) {
            throw new IllegalArgumentException(DecryptString.decryptString("add5710492c11a4b55601138390789038e4686c757fdff3f47a67842a82811e3"));
        }
        List<List<BarcodeFormat>> groups = FormatGroups.buildFormatLists(params.scanTypes);
        List<BarcodeFormat> firstGroup = groups.get(0);
        List<BarcodeFormat> secondGroup = groups.get(1);
        List<BarcodeFormat> thirdGroup = groups.get(2);
        List<BarcodeFormat> fourthGroup = groups.get(3);
        List<BarcodeFormat> fifthGroup = groups.get(4);
        ScanEngine reader = new ScanEngine(source);
        String stepTag = DecryptString.decryptString("a34dae8220767ccc09f9c9eb20c6dd56");
        Logger2.log(stepTag, DecryptString.decryptString("893005ca5bce58861a04c429a00ff4d9a580ca39c1564a4d8c93f50b926a98cb"));
        boolean enabled = ScanPipeline.wholeImageFirst;
        ScanOutcome hint = null;
        ScanOutcome result;
        // The whole-image first-group scan runs only when wholeImageFirst is set and the frame is
        // not tiled. wholeScanTime keeps the time of the last such scan and is stamped on any
        // decoded result, even one found later by another path.
        if (enabled && !tiled) {
            result = readFirstGroup(firstGroup, reader);
            ScanPipeline.readInRegion = false;
            wholeScanTime = System.currentTimeMillis();
        } else {
            result = null;
        }
        if (failed(result)) {
            Logger2.log(stepTag, DecryptString.decryptString("c5c3bd02f00594fd8ac69b5b361c5db3cd2574fa6a90388cabce98e41a382232"));
            points = reader.findRegions(0, ScanState.minScore);
            Logger2.log(stepTag,
                    DecryptString.decryptString("8db2ae31294c3f8d972ed4471edb41f05090f6dfe5c690e4fce9e9f837f5f7d1")
                    + points.size());
            if (points.size() > 0) {
                Logger2.log(stepTag,
                        DecryptString.decryptString("25b466acbf778aa6dbd03e14b92226a0555a4bc843cb1d3a6d75b5d91fcf1060"));
                result = readFirstInRegions(points, reader, groups);
                ScanPipeline.readInRegion = true;
            } else {
                Logger2.log(stepTag,
                        DecryptString.decryptString("25b466acbf778aa6dbd03e14b92226a01c5b177e9c625abef5398394e6b43ac02a9706c5036964c0460478544dff7f4e"));
                // Without points, the whole-image group scans run only when ScanState.noModel or
                // ScanState.twoRegionTypes is set, or ScanState.useModelRegions is cleared.
                if (ScanState.noModel || !ScanState.useModelRegions || ScanState.twoRegionTypes) {
                    if (failed(result) && thirdGroup.size() > 0) {
                        result = reader.readPdf417(thirdGroup, null);
                    }
                    if (failed(result) && secondGroup.size() > 0 && wholeImageOneDimensional) {
                        result = reader.readOneDimensional(secondGroup, (CodeRegion) null);
                    }
                    if (failed(result) && fifthGroup.size() > 0) {
                        result = reader.readDataMatrixAztec(fifthGroup, null);
                    }
                    if (failed(result) && fourthGroup.size() > 0) {
                        result = reader.readDataMatrixAztec(fourthGroup, null);
                    }
                }
            }
        }
        Logger2.log(stepTag, DecryptString.decryptString("90c9fea7949724e1261f8d59757715ea09306b1baeb4f00be00b3342b5054784"));
        // This allows one extra whole-image first-group scan after a point-based first-group
        // attempt while wholeImageFirst is false. Clearing firstTriedInRegion limits it to once per
        // such attempt.
        boolean retry = !ScanPipeline.wholeImageFirst && ScanPipeline.firstTriedInRegion && !tiled;
        if (params.allowTiling && failed(result) && retry) {
            result = readFirstGroup(firstGroup, reader);
            ScanPipeline.firstTriedInRegion = false;
        }
        float zoom;
        boolean reportRegion;
        boolean needsZoom;
        ScanOutcome pointResult;
        if (!ScanState.noModel) {
            needsZoom = reader.zoomWouldHelp();
            int remaining = ScanState.framesLeft - 1;
            // ScanState.framesLeft counts down by one per frame and stops at 0.
            ScanState.framesLeft = remaining <= 0 ? 0 : remaining;
            if (points.size() > 0) {
                if (!needsZoom && !reader.bestTooSmall(points)) {
                    needsZoom = false;
                } else {
                    needsZoom = true;
                }
            }
            // A zoom request is withdrawn when the shorter side of the current region is below 20.
            if (needsZoom && reader.shorterSide(reader.lastBox()) < 20.0F) {
                needsZoom = false;
            }
            zoom = Math.max(1.0F, reader.fitZoom() > 0.0F ? reader.fitZoom() : Math.max(reader.widthZoom(), reader.heightZoom()));
            pointResult = ScanEngine.bestRegion(points, reader);
            hint = ScanEngine.lightHint(reader);
            reportRegion = points.size() > 0 ? ScanEngine.reportRegions(points, needsZoom) : false;
        } else {
            pointResult = null;
            zoom = 1.0F;
            needsZoom = false;
            reportRegion = false;
        }
        // Count consecutive frames that produced the same kind of hint.
        if (hint != null && hint.getKind() == -2) {
            // A frame without such a hint breaks the run, so only consecutive frames count.
            hintFrames++;
        } else {
            hintFrames = 0;
        }
        Logger2.log(stepTag, DecryptString.decryptString("70ac94b6191a9d3a2026f952906988daec3f238384585345204544fe292a86da"));
        // Return priority is: decoded result, zoom request, point result, hint after three frames,
        // region, then an empty array.
        if (result != null && result.getResult() != null) {
            Logger2.log(tag, DecryptString.decryptString("75ba2b635efad354feb84a56f6b89b65fb7d35a69cd71a9a0f768c81b724fe4e"));
            hintFrames = 0;
            result.setStartTime(wholeScanTime);
            result.setEndTime(System.currentTimeMillis());
            result.setInRegion(ScanPipeline.readInRegion);
            return new ScanOutcome[]{result};
        }
        if (needsZoom) {
            Logger2.log(tag, DecryptString.decryptString("7c848c3fd309cdb82fe2754a1a66399a8f3899f6b44c53cdf758557524b3818f"));
            ScanOutcome zoomResult = new ScanOutcome(zoom);
            zoomResult.setZoomRequest(true);
            hintFrames = 0;
            return new ScanOutcome[]{zoomResult};
        }
        if (points.size() > 0 && pointResult != null) {
            Logger2.log(tag, DecryptString.decryptString("c11fa0f7dff4dd39f00fa164694c7e3305bb17ee6b846646aa44746a726493a0"));
            hintFrames = 0;
            return new ScanOutcome[]{pointResult};
        }
        // The hint is returned only on exactly the third consecutive frame, after which the count
        // restarts.
        if (hint != null && hintFrames == 3) {
            hint.setMarker(true);
            hint.setKind(-1);
            Logger2.log(tag, DecryptString.decryptString("79140a25570fb409af01747b2e0650fd6e45d0678e6f3a3a8220eb1dde6c62d1"));
            hintFrames = 0;
            return new ScanOutcome[]{hint};
        }
        if (reportRegion) {
            ScanOutcome regionResult = new ScanOutcome(1.0F, true);
            // ScanState.regionsBox holds left, top, right and bottom, which become an origin plus a
            // size. {100, 200, 400, 500} gives a 300 by 300 box at (100, 200).
            float[] region = ScanState.regionsBox;
            float left = region[0];
            float top = region[1];
            regionResult.setRegion(new CodeRegion(false, left, top, region[2] - left, region[3] - top, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F));
            return new ScanOutcome[]{regionResult};
        }
        Logger2.log(tag, DecryptString.decryptString("4324be4f572487967e14392700a26fe5"));
        return new ScanOutcome[0];
    }

    public static ScanOutcome[] decodeAll(byte[] data, DecodeRequest params) {
        String errorTag = DecryptString.decryptString("2665a81e157ded6400148eefbfa44af5");
        String tag = DecryptString.decryptString("512e9f94390353f1b91eaa747be7c76d");
        Logger2.info(tag, DecryptString.decryptString("5061353943fb6a3bf9ddd32bcbb80c47611345c76daf157716aab97e77c2f446"));
        ScanOutcome[] results = new ScanOutcome[0];
        try {
            ScanOutcome[] found = decode(data, params, false);
            // In zoom mode, a zoom request is returned without removing overlaps.
            if (ScanState.zoomMode && found.length > 0 && found[0].isZoomRequest()) {
                return found;
            }
            int length = found.length;
            int[] duplicate = new int[length];
            int duplicates = 0;
            // Mark every result that overlaps an earlier one as a duplicate.
            for (int first = 0; first < found.length; first++) {
                for (int second = first + 1; second < found.length; second++) {
                    // A later result overlapping an earlier one by more than 0.7 is marked. The
                    // earliest of each chain of overlaps stays, and order is kept. For A, B, C
                    // where only A overlaps C, the output is A, B.
                    if (OutcomeFilter.overlap(found[first].getRegion(), found[second].getRegion()) > 0.7) {
                        if (duplicate[second] == 0) {
                            duplicates++;
                        }
                        duplicate[second] = 1;
                    }
                }
            }
            int count = found.length - duplicates;
            results = new ScanOutcome[count];
            int next = 0;
            for (int index = 0; index < count; index++) {
                while (next < length && duplicate[next] == 1) {
                    next++;
                }
                results[index] = found[next++];
            }
        } catch (IllegalArgumentException e) {
            Logger2.info(errorTag, DecryptString.decryptString("e6ba0d7e7a5874827af0d50a88d904e82556a9a957e663724f6aeaaf4153dbb9"));
        } catch (UnsupportedOperationException e) {
            Logger2.info(errorTag, DecryptString.decryptString("5d09094f4d349add3176281c6b659ea8e071228dd83043810c7ddadfc0f6b156"));
        } catch (UnsatisfiedLinkError e) {
            Logger2.info(errorTag, DecryptString.decryptString("8e01d688aefaf1da6106f6095388db2e3547b86877db034655c46f56056f02b2"));
        } catch (Exception e) {
            Logger2.info(errorTag, DecryptString.decryptString("0666a5fe7e15e098df7dc330a5c867f5"));
        } catch (OutOfMemoryError e) {
            Logger2.info(errorTag, DecryptString.decryptString("6fc9cfe43ff203000e456639bf6473fbcd2574fa6a90388cabce98e41a382232"));
        }
        Logger2.info(tag, DecryptString.decryptString("17d1067d4fac95f43c42dfe942acaf56d13740980d9ed76a547b8edb156334e4"));
        return results;
    }

    public static ScanOutcome[] decodeFirst(byte[] data, DecodeRequest params) {
        String errorTag = DecryptString.decryptString("2665a81e157ded6400148eefbfa44af5");
        ScanOutcome[] results = new ScanOutcome[0];
        String message;
        try {
            // This asks for the first decoded result only. Any listed exception or error is logged
            // and an empty array returned.
            return decode(data, params, true);
        } catch (IllegalArgumentException e) {
            message = DecryptString.decryptString("e6ba0d7e7a5874827af0d50a88d904e82556a9a957e663724f6aeaaf4153dbb9");
        } catch (UnsupportedOperationException e) {
            message = DecryptString.decryptString("5d09094f4d349add3176281c6b659ea8e071228dd83043810c7ddadfc0f6b156");
        } catch (UnsatisfiedLinkError e) {
            message = DecryptString.decryptString("8e01d688aefaf1da6106f6095388db2e3547b86877db034655c46f56056f02b2");
        } catch (Exception e) {
            message = DecryptString.decryptString("0666a5fe7e15e098df7dc330a5c867f5");
        } catch (OutOfMemoryError e) {
            message = DecryptString.decryptString("6fc9cfe43ff203000e456639bf6473fbcd2574fa6a90388cabce98e41a382232");
        }
        Logger2.info(errorTag, message);
        return results;
    }
}
